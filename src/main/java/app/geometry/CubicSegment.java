package app.geometry;

import android.annotation.SuppressLint;
import android.graphics.PointF;

import androidx.annotation.NonNull;

public final class CubicSegment {
    /** El extremo del segmento */
    public final PointF vertex;
    /** El primer punto de control del segmento */
    public final PointF cp1;
    /** El segundo punto de control del segmento */
    public final PointF cp2;

    /** Crea un nuevo objeto con coordenadas iniciales de 0,0 en el extremo y los dos puntos de
     * control
     */
    public CubicSegment() {
        // Three separate PointF objects, so changing one point never moves another.
        cp1 = new PointF();
        cp2 = new PointF();
        vertex = new PointF();    
    }

    /** Crea un nuevo objeto con los puntos dados para el extremo y los dos puntos de
     * control
     * @param cp1 El primer punto de control del segmento
     * @param cp2 El segundo punto de control del segmento
     * @param vtx El extremo del segmento
     */
    public CubicSegment(PointF cp1, PointF cp2, PointF vtx) {
        // Keeps the given references without copying, so later changes to those points show here.
        this.cp1 = cp1;
        this.cp2 = cp2;
        this.vertex = vtx;
    }

    @NonNull
    @Override @SuppressLint("DefaultLocale")
    public String toString() {
        // Uses the default locale, so the decimal separator may be a comma. For example, vertex
        // (1, 2.5) prints "v=1.00,2.50".
        return String.format("v=%.2f,%.2f cp1=%.2f,%.2f cp2=%.2f,%.2f", vertex.x, vertex.y, cp1.x, cp1.y, cp2.x, cp2.y);
    }
}
