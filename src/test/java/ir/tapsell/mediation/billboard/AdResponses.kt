/*
 * Holds serve-API response bodies as compile-time strings, built by joining raw-string pieces. The
 * private fragments are spliced in through templates, which is allowed because they are constants
 * too. Each ad lists pages of elements. Every element gives its size, position and visibility for
 * portrait and landscape, along with its appear time and click action.
 */
package ir.tapsell.mediation.billboard

/**
 * What the serve API answers for one interstitial (an image, and a close icon that appears after
 * 5 s) and one rewarded ad (a video page, the reward page, then an end card).
 */
object AdResponses {
    /**
     * In both orientations, width and height are both MATCH_CONSTRAINT.
     */
    private const val FILL = """{"portrait":{"width":{"type":"MATCH_CONSTRAINT"},"height":{"type":"MATCH_CONSTRAINT"}},"landscape":{"width":{"type":"MATCH_CONSTRAINT"},"height":{"type":"MATCH_CONSTRAINT"}}}"""
    /**
     * An exact 32 by 32 size in both orientations.
     */
    private const val ICON_SIZE = """{"portrait":{"width":{"type":"EXACT","amount":32},"height":{"type":"EXACT","amount":32}},"landscape":{"width":{"type":"EXACT","amount":32},"height":{"type":"EXACT","amount":32}}}"""
    /**
     * Pinned 16 from the page's top edge and 16 from its right edge, in both orientations.
     */
    private const val TOP_RIGHT = """{"portrait":{"top":{"elementTag":"PAGE","elementSide":"TOP","margin":16},"right":{"elementTag":"PAGE","elementSide":"RIGHT","margin":16}},"landscape":{"top":{"elementTag":"PAGE","elementSide":"TOP","margin":16},"right":{"elementTag":"PAGE","elementSide":"RIGHT","margin":16}}}"""
    /**
     * Visible in both portrait and landscape.
     */
    private const val BOTH = """{"portrait":true,"landscape":true}"""

    /**
     * A single page that completes at once and has no dismiss time. Its image opens an external
     * landing URL, and its close icon appears after 5000 ms and dismisses the ad.
     */
    const val INTERSTITIAL = """{"suggestionId":"ad-interstitial-1","pages":[{"tag":"page-1","backgroundColor":"#000000","dismissTime":null,"completeTime":{"type":"EXACT","delay":0},"elements":[""" +
        """{"type":"Image","tag":"image","size":$FILL,"position":{},"visibility":$BOTH,"appearTime":{"type":"EXACT","delay":0},"hideTime":null,"mandatory":true,"onClick":{"type":"EXTERNAL","url":"https://landing.example/"},"url":"/media/ad.png","contentScale":"CENTER_CROP"},""" +
        """{"type":"Icon","tag":"close","size":$ICON_SIZE,"position":$TOP_RIGHT,"visibility":$BOTH,"appearTime":{"type":"EXACT","delay":5000},"hideTime":null,"mandatory":false,"onClick":{"type":"INTERNAL","action":"DISMISS"},"name":"ic_dismiss","color":"#FFFFFF"}""" +
        """]}],"rewardPages":[],"callbacks":[]}"""

    /**
     * The video page's dismiss and complete times both follow the element tagged "video" reaching
     * COMPLETE. Its skip icon appears after 5000 ms, the end card's close icon appears after 3000
     * ms, and "rewardPages" names the video page.
     */
    const val REWARDED = """{"suggestionId":"ad-rewarded-1","pages":[""" +
        """{"tag":"video-page","backgroundColor":"#000000","dismissTime":{"type":"VIDEO_PLAYBACK_RELATIVE","videoTag":"video","position":{"type":"COMPLETE","delay":0}},"completeTime":{"type":"VIDEO_PLAYBACK_RELATIVE","videoTag":"video","position":{"type":"COMPLETE","delay":0}},"elements":[""" +
        """{"type":"Video","tag":"video","position":{},"visibility":$BOTH,"appearTime":{"type":"EXACT","delay":0},"hideTime":null,"mandatory":true,"onClick":{"type":"INTERNAL","action":"NO_ACTION"},"size":{"portrait":{"resizeMode":"FIT"},"landscape":{"resizeMode":"FIT"}},"shutterBackgroundColor":"#000000","url":"/media/ad.mp4"},""" +
        """{"type":"Icon","tag":"mute","size":$ICON_SIZE,"position":$TOP_RIGHT,"visibility":$BOTH,"appearTime":{"type":"EXACT","delay":0},"hideTime":null,"mandatory":false,"onClick":{"type":"INTERNAL","action":"MUTE"},"name":"ic_speaker_on","secondaryName":"ic_speaker_off","color":"#FFFFFF"},""" +
        """{"type":"Icon","tag":"skip","size":$ICON_SIZE,"position":{},"visibility":$BOTH,"appearTime":{"type":"EXACT","delay":5000},"hideTime":null,"mandatory":false,"onClick":{"type":"INTERNAL","action":"DISMISS"},"name":"ic_chevron_left","color":"#FFFFFF"}""" +
        """]},""" +
        """{"tag":"end-card","backgroundColor":"#FFFFFF","dismissTime":null,"completeTime":{"type":"EXACT","delay":0},"elements":[""" +
        """{"type":"Image","tag":"card","size":$FILL,"position":{},"visibility":$BOTH,"appearTime":{"type":"EXACT","delay":0},"hideTime":null,"mandatory":true,"onClick":{"type":"EXTERNAL","url":"https://landing.example/"},"url":"/media/card.png"},""" +
        """{"type":"Icon","tag":"close","size":$ICON_SIZE,"position":$TOP_RIGHT,"visibility":$BOTH,"appearTime":{"type":"EXACT","delay":3000},"hideTime":null,"mandatory":false,"onClick":{"type":"INTERNAL","action":"DISMISS"},"name":"ic_dismiss","color":"#FFFFFF"}""" +
        """]}],"rewardPages":["video-page"],"callbacks":[]}"""
}
