// Stand-in for the ad service's slot types: ads are an outside service that is not rebuilt here.
package com.mivorio.dev803141.app1032508.ads;

public enum AdSlot {
  CONTENT
}
