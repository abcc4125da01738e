// Stand-in for the outside Facebook SDK, written for this project; not the real library.
package com.facebook;

public enum HttpMethod {
    DELETE
}
