/*
 * Stand-in for the card-reader vendor's comm SDK, which is not available here (see README).
 * Only the members this project calls, kept plain: no vendor protocol is rebuilt.
 */
package com.landicorp.robert.comm.api;

public interface ConnectionListener {
}
