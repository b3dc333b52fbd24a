// Stand-in for the Facebook SDK (a sign-in service that can't be reached here): Graph request methods.
package com.facebook;

public enum HttpMethod { GET, POST, DELETE }
