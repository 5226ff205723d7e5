/*
 * An idiom record keyed by title, with pinYin and jieShi text.
 */
package model;

public class IdiomInfo {
    public String title;
    public String pinYin;
    public String jieShi;

    /**
     * Only title is set here; pinYin and jieShi stay null until assigned.
     */
    public IdiomInfo(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "IdiomInfo{" +
                "title='" + title + '\'' +
                ", pinYin='" + pinYin + '\'' +
                ", jieShi='" + jieShi + '\'' +
                '}';
    }
}
