// Stand-in for Google's ads service, which is not served here: a banner that shows "Ad" once it
// got its load request, and fetches nothing.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class AdView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    /**
     * Ignores the request, unlike Google's loadAd.
     */
    fun loadAd(request: AdRequest) {
        text = "Ad"
    }
}
