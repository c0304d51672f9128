/*
 * Tests RLabel through its public surface: the window main opens, mouse drags, preferred size and
 * painting. Window tests call start, which runs main and takes the label from the first visible
 * frame. disposeWindows runs after each test, and once mid-test, so a stale window is not picked
 * up. Painting is checked by rendering into an image and measuring the box of orange pixels.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

public class RLabelTest {
  @After
  public void disposeWindows() {
    // Disposing every frame hides it, so start's visibility check skips windows from earlier runs.
    for (Frame f : Frame.getFrames()) {
      f.dispose();
    }
  }

  /** Runs main and returns the RLabel it put in its window. */
  private static RLabel start(String... args) {
    RLabel.main(args);
    for (Frame f : Frame.getFrames()) {
      if (f.isVisible()) {
        // Expects main to put the label as the first child of a JFrame's content pane.
        return (RLabel) ((JFrame) f).getContentPane().getComponent(0);
      }
    }
    throw new AssertionError("main opened no window");
  }

  @Test
  public void mainTurnsLabelByDegreesGiven() {
    assertEquals(Math.toRadians(30), start("30").getAngle(), 1e-9);
    // Without this, start would find the 30-degree window first and return that label again.
    disposeWindows();
    assertEquals(Math.toRadians(45), start().getAngle(), 1e-9);
  }

  @Test
  public void dragTurnsLabelByPointersChangeOfAngle() {
    RLabel label = start();
    int cx = label.getWidth() / 2;
    int cy = label.getHeight() / 2;
    // Pressed right of the centre, dragged below it: the pointer turns by a right angle.
    label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_PRESSED, 0,
	MouseEvent.BUTTON1_DOWN_MASK, cx + 50, cy, 1, false, MouseEvent.BUTTON1));
    // Relative to the centre, the pointer goes from (50, 0) to (0, 50); with y growing downward,
    // that is 0 to 90 degrees, so the default 45 becomes 135.
    label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_DRAGGED, 0,
	MouseEvent.BUTTON1_DOWN_MASK, cx, cy + 50, 0, false));
    assertEquals(Math.toRadians(45 + 90), label.getAngle(), 1e-9);
  }

  @Test
  public void preferredSizeIsTurnedLabelsBoundingBox() {
    RLabel label = new RLabel("Hello", 0);
    Dimension d = label.getPreferredSize();
    label.setAngle(Math.PI / 4);
    // A w by h box turned 45 degrees spans (w + h)·cos 45 on each axis; w = 30, h = 10 gives
    // ceil(28.28) = 29.
    int side = (int) Math.ceil((d.width + d.height) * Math.sqrt(0.5));
    assertEquals(new Dimension(side, side), label.getPreferredSize());
    // At a right angle, exactly the label's own size, swapped.
    label.setAngle(Math.PI / 2);
    assertEquals(new Dimension(d.height, d.width), label.getPreferredSize());

    // A two-line HTML text, set after construction, must also swap its own unturned size.
    String html = "<html>Things fall apart;<br>the centre cannot hold</html>";
    d = new RLabel(html, 0).getPreferredSize();
    label.setText(html);
    assertEquals(new Dimension(d.height, d.width), label.getPreferredSize());
  }

  @Test
  public void paintsOrangeLabelTurnedByAngle() {
    RLabel label = new RLabel("Hello world", 0);
    Dimension wide = orangeBox(label);
    assertTrue(wide.width > wide.height);
    label.setAngle(Math.PI / 2);
    Dimension tall = orangeBox(label);
    assertEquals(new Dimension(wide.height, wide.width), tall);
  }

  /** Paints the label into a square image and returns the size of the box its orange pixels fill. */
  private static Dimension orangeBox(RLabel label) {
    Dimension d = label.getPreferredSize();
    int n = Math.max(d.width, d.height);
    // A square of the larger side fits the label in either orientation.
    label.setSize(n, n);
    BufferedImage image = new BufferedImage(n, n, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    label.paint(g);
    g.dispose();
    // The first orange pixel sets both bounds; with none, the result has width and height -n.
    int minX = n, minY = n, maxX = -1, maxY = -1;
    for (int y = 0; y < n; y++) {
      for (int x = 0; x < n; x++) {
        if (image.getRGB(x, y) == Color.orange.getRGB()) {
          minX = Math.min(minX, x);
          maxX = Math.max(maxX, x);
          minY = Math.min(minY, y);
          maxY = Math.max(maxY, y);
        }
      }
    }
    return new Dimension(maxX - minX + 1, maxY - minY + 1);
  }
}
