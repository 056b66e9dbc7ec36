/*
 * Stand-in for the MaterialShowcaseView library's ShowcaseConfig (not served by any registry): the
 * settings a sequence gives each of its items.
 */
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {

    private long mDelay;

    public void setDelay(long delay) {
        mDelay = delay;
    }

    public long getDelay() {
        return mDelay;
    }
}
