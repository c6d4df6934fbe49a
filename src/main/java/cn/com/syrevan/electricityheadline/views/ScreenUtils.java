/*
 * Two static path builders share the helpers edgeY and controlY. These place the side points and
 * the control point of one quadratic Bézier that spans the full width, with its control point at
 * width / 2. inward chooses the direction: with 0 the curve bulges down past the side points,
 * otherwise it dips up into the shape. The class cannot be instantiated.
 */
package cn.com.syrevan.electricityheadline.views;

import android.graphics.Path;

/**
 * Builds the crescent paths of CrescentoContainer: a rectangle inside the padding whose bottom
 * edge is a curve curvature pixels deep.
 */
class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * The area to cut away. With outside 1 it is the part below the curve; with outside 0 it is
     * the crescent shape itself (see createOutlinePath).
     */
    static Path createClipPath(int width, int height, int curvature, int outside, int inward,
                               int paddingTop, int paddingBottom, int paddingLeft, int paddingRight) {
        if (outside == 0) {
            return createOutlinePath(width, height, curvature, outside, inward,
                    paddingTop, paddingBottom, paddingLeft, paddingRight);
        }
        // The curve sits relative to the padded bottom, while the cut area reaches down to the
        // full height.
        int bottom = height - paddingBottom;
        Path path = new Path();
        path.moveTo(0, edgeY(bottom, curvature, inward));
        path.quadTo(width / 2f, controlY(bottom, curvature, inward), width, edgeY(bottom, curvature, inward));
        path.lineTo(width, height);
        path.lineTo(0, height);
        path.close();
        return path;
    }

    /**
     * The visible crescent: the padded rectangle with the curved bottom edge. It is convex when
     * inward is 0, as an outline for the elevation shadow needs.
     */
    static Path createOutlinePath(int width, int height, int curvature, int outside, int inward,
                                  int paddingTop, int paddingBottom, int paddingLeft, int paddingRight) {
        int left = paddingLeft;
        int right = width - paddingRight;
        int bottom = height - paddingBottom;
        Path path = new Path();
        path.moveTo(left, paddingTop);
        path.lineTo(right, paddingTop);
        path.lineTo(right, edgeY(bottom, curvature, inward));
        // Drawn from right to left, so close returns up the left side to the starting point.
        path.quadTo(width / 2f, controlY(bottom, curvature, inward), left, edgeY(bottom, curvature, inward));
        path.close();
        return path;
    }

    /** Where the curve meets the sides: higher than the bottom when it bulges outward. */
    private static float edgeY(int bottom, int curvature, int inward) {
        // With bottom 400 and curvature 40, the sides are at 360 when inward is 0 and at 400
        // otherwise.
        return inward == 0 ? bottom - curvature : bottom;
    }

    /** The quadratic control point; the curve's middle lands halfway to it. */
    private static float controlY(int bottom, int curvature, int inward) {
        // With the same numbers, the control point is at 440 and the midpoint at (360 + 440) / 2 =
        // 400. With inward set, the control point is at 320 and the midpoint at (400 + 320) / 2 =
        // 360.
        return inward == 0 ? bottom + curvature : bottom - 2f * curvature;
    }
}
