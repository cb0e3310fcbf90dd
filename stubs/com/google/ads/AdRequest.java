/* Stand-in for the old AdMob SDK, which is not served: a request carries nothing here. */
package com.google.ads;

public class AdRequest {
    public enum ErrorCode { NO_FILL, NETWORK_ERROR, INTERNAL_ERROR, INVALID_REQUEST }
}
