/*
 * A span of time an ad may show in; either end may be open (null).
 */
package com.cmcm.orion.picks.api;

import java.util.Date;

public class TimeRange {
    public Date start;
    public Date end;
}
