package cybetra.lib;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.ImageObserver;

/**
 * An object of the Wall shown as an icon. Without an icon a blank tile stands in for it.
 */
public class GenericTObject extends TransparentTObject {

	private Image icon;

	public GenericTObject(int width, int height, Image icon) {
		this.width = width;
		this.height = height;
		this.icon = icon;
	}

	protected void paintObject(Graphics2D g, int x, int y, ImageObserver observer) {
		if (icon != null) {
			g.drawImage(icon, x, y, width, height, observer);
		} else {
			g.setColor(Color.white);
			g.fillRoundRect(x, y, width - 1, height - 1, 10, 10);
			g.setColor(Color.gray);
			g.drawRoundRect(x, y, width - 1, height - 1, 10, 10);
		}
	}
}
