/*
 * Rotates an RLabel by dragging the mouse around its centre. A press stores the gap between the
 * pointer's angle and the label's angle, and each drag or release sets the label's angle to the
 * pointer's angle minus that gap, so the label doesn't jump.
 */
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

class RotateInteractor extends MouseInputAdapter {
  double deltaTheta;

  public void listenTo(RLabel label) {
    label.addMouseListener(this);
    label.addMouseMotionListener(this);
  }

  public void mousePressed(MouseEvent e) {
    RLabel label = (RLabel) e.getComponent();
    double x = e.getX() - label.getWidth() / 2;
    double y = e.getY() - label.getHeight() / 2;
    double mouseTheta = Math.atan2(y, x);
    double labelTheta = label.getAngle();
    // Example: a label at 0.5 rad pressed at a pointer angle of 0.8 stores 0.3, so dragging to 1.0
    // sets the label to 0.7.
    deltaTheta = mouseTheta - labelTheta;
  }

  public void mouseDragged(MouseEvent e) {
    RLabel label = (RLabel) e.getComponent();
    double x = e.getX() - label.getWidth() / 2;
    double y = e.getY() - label.getHeight() / 2;
    double mouseTheta = Math.atan2(y, x);
    label.setAngle(mouseTheta - deltaTheta);
  }

  public void mouseReleased(MouseEvent e) {
    RLabel label = (RLabel) e.getComponent();
    double x = e.getX() - label.getWidth() / 2;
    double y = e.getY() - label.getHeight() / 2;
    double mouseTheta = Math.atan2(y, x);
    label.setAngle(mouseTheta - deltaTheta);
  }
}
