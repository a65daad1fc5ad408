package cybetra.lib;

import cybetra.wall.TObject;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.image.ImageObserver;

/**
 * An object of the Wall painted with an opacity, which filters set, and with an importance.
 */
public abstract class TransparentTObject extends TObject {

	// Opacity: 1 is fully visible, 0 invisible
	private float transparency = 1.0f;
	private float importance = 1.0f;

	public void setTransparency(float transparency) {
		this.transparency = Math.max(0.0f, Math.min(1.0f, transparency));
	}

	public float getImportance() {
		return importance;
	}

	public void setImportance(float importance) {
		this.importance = importance;
	}

	public void paint(Graphics2D g, int x, int y, ImageObserver observer) {
		Composite composite = g.getComposite();
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, transparency));
		paintObject(g, x, y, observer);
		g.setComposite(composite);
	}

	protected abstract void paintObject(Graphics2D g, int x, int y, ImageObserver observer);
}
