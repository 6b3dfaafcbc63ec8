// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): draws SVG path data in one colour, scaled to its bounds.
package com.scwang.smartrefresh.layout.internal.pathview;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.core.graphics.PathParser;

import com.scwang.smart.drawable.PaintDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws every path in the first colour given to parserColors and drops the rest, where the
 * library's PathsDrawable gives each path its own colour.
 */
public class PathsDrawable extends PaintDrawable {
    private final List<Path> mPaths = new ArrayList<>();
    private final RectF mPathBounds = new RectF();

    public void parserPaths(String... paths) {
        mPaths.clear();
        mPathBounds.setEmpty();
        RectF r = new RectF();
        for (String data : paths) {
            Path path = PathParser.createPathFromPathData(data);
            path.computeBounds(r, true);
            mPathBounds.union(r);
            mPaths.add(path);
        }
        invalidateSelf();
    }

    public void parserColors(int... colors) {
        if (colors.length > 0) {
            setColor(colors[0]);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (mPathBounds.isEmpty() || b.isEmpty()) {
            return;
        }
        canvas.save();
        canvas.translate(b.left, b.top);
        canvas.scale(b.width() / mPathBounds.width(), b.height() / mPathBounds.height());
        canvas.translate(-mPathBounds.left, -mPathBounds.top);
        for (Path path : mPaths) {
            canvas.drawPath(path, mPaint);
        }
        canvas.restore();
    }
}
