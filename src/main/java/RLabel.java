import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Paints an unparented JLabel rotated by theta radians about this component's center, sized so the
 * whole rotated label fits.
 */
public class RLabel extends JComponent {
  private JLabel label;
  private double theta;

  public RLabel(String text, double angle) {
    label = new JLabel(text);
    label.setFont(new Font("Dialog", Font.PLAIN, 12));
    label.setBackground(Color.orange);
    label.setOpaque(true);
    Dimension d = label.getPreferredSize();
    label.setSize(d);
    // theta must be set before updateSizes(), because that method reads it to size the rotated
    // box.
    theta = angle;
    updateSizes();
  }

  public String getText() {
    return label.getText();
  }

  public void setText(String text) {
    label.setText(text);
    updateSizes();
    repaint();
  }

  public double getAngle() {
    return theta;
  }

  public void setAngle(double angle) {
    theta = angle;
    updateSizes();
    repaint();
  }

  private void updateSizes() {
    Dimension pref = label.getPreferredSize();
    // The inner JLabel takes on its preferred size
    // so paintComponent() can center the painting
    // of this subcomponent
    label.setSize(pref);
    setPreferredSize(rotateBoundingBox(pref));
  }

  /**
   * <p>Given a bounding box width and height, determine how large a bounding 
   * box enclosing the rotated box will be.</p>
   *
   * <p>This works by finding the bounding box of the rotated corners.  
   * Absolute values are necessary because the box can rotate such that 
   * it falls into a negative coordinate in the horizontal or vertical 
   * direction.</p>
   *
   * @param d the width and height in a Dimension object
   * @return Dimension object with the enclosing width and height
   */
  private Dimension rotateBoundingBox(Dimension d) {
    // For a 100x20 label at 45 degrees, both sums are 120 * 0.707 = 84.9, giving 85x85. At 90
    // degrees the result is 20x100: cos(PI / 2) is 6e-17, not 0, so the sums lose 1e-9 before
    // rounding up, or that noise would give 21x100.
    double w = Math.abs(d.width * Math.cos(theta)) +
	Math.abs(d.height * Math.sin(theta));
    double h = Math.abs(d.width * Math.sin(theta)) +
	Math.abs(d.height * Math.cos(theta));
    return new Dimension((int) Math.ceil(w - 1e-9), (int) Math.ceil(h - 1e-9));
  }


  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    Graphics2D g2 = (Graphics2D) g;
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

    // Order matters: move to this component's center, rotate there, then shift back by half the
    // label so it turns about its own center.
    g2.translate(getWidth() / 2, getHeight() / 2);
    g2.rotate(theta);
    g2.translate(-label.getWidth() / 2, -label.getHeight() / 2);
    // The label is painted directly with the size set in updateSizes().
    label.paint(g);
  }

  public static void main(String[] args) {
    int degrees = args.length > 0 ? Integer.parseInt(args[0]) : 45;
    // Angles are in radians, so 45 degrees becomes about 0.785.
    double theta = degrees * Math.PI / 180;

    JFrame f = new JFrame("The Second Coming (by William Butler Yeats)");
    f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    Container c = f.getContentPane();

    RLabel label = new RLabel("<html><center>" +
	"<font size=5>" +
	"Turning and turning in the widening gyre" +
	"<br>" +
	"The falcon cannot hear the falconer;" +
	"<br>" +
	"Things fall apart; the centre cannot hold;" +
	"<br>" +
	"Mere anarchy is loosed upon the world," +
	"<br>" +
	"The blood-dimmed tide is loosed, and everywhere" +
	"<br>" +
	"The ceremony of innocence is drowned;" +
	"<br>" +
	"The best lack all conviction, while the worst" +
	"<br>" +
	"Are full of passionate intensity." +
	"</font></center></html>", theta);

    c.add(label, BorderLayout.CENTER);
    RotateInteractor ri = new RotateInteractor();
    ri.listenTo(label);

    f.pack();
    f.show();
  }
}
