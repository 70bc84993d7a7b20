/*
 * Holds two URLs fixed at construction and a saved location that stays null until setPlaceindevice
 * is called.
 */
package types;

/**
 * One entry of the online video list: the URL of the full video, the URL of its small preview
 * clip, and where that clip was saved on this device.
 */
public class videosURLs {
	String big;
	String small;
	String placeindevice;

	public videosURLs(String big, String small) {
		this.big = big;
		this.small = small;
	}

	public String getBig() {
		return big;
	}

	public String getSmall() {
		return small;
	}

	public String getPlaceindevice() {
		return placeindevice;
	}

	public void setPlaceindevice(String placeindevice) {
		this.placeindevice = placeindevice;
	}
}
