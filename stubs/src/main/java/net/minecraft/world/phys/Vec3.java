// Stand-in for Minecraft 1.20.1 / Forge 47.
package net.minecraft.world.phys;

public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0.0D, 0.0D, 0.0D);

    public final double x;
    public final double y;
    public final double z;
    public final double f_82479_;
    public final double f_82480_;
    public final double f_82481_;

    public Vec3(double x, double y, double z) {
        this.x = this.f_82479_ = x;
        this.y = this.f_82480_ = y;
        this.z = this.f_82481_ = z;
    }

    // yRot 0 faces +z and xRot 90 faces down.
    public static Vec3 m_82498_(float xRot, float yRot) {
        // Computes with exact double sine and cosine, while Minecraft's own version goes through
        // its float sine table, so results can differ in the last digits.
        double a = Math.toRadians(-yRot);
        double b = Math.toRadians(-xRot);
        return new Vec3(Math.sin(a - Math.PI) * -Math.cos(b), Math.sin(b), Math.cos(a - Math.PI) * -Math.cos(b));
    }

    public Vec3 m_82520_(double dx, double dy, double dz) {
        return new Vec3(x + dx, y + dy, z + dz);
    }

    public Vec3 m_82549_(Vec3 other) {
        return m_82520_(other.x, other.y, other.z);
    }

    public Vec3 subtract(Vec3 other) {
        return m_82520_(-other.x, -other.y, -other.z);
    }

    public Vec3 m_82546_(Vec3 other) {
        return subtract(other);
    }

    public Vec3 scale(double factor) {
        return new Vec3(x * factor, y * factor, z * factor);
    }

    public Vec3 m_82490_(double factor) {
        return scale(factor);
    }

    public double m_82526_(Vec3 other) {
        return x * other.x + y * other.y + z * other.z;
    }

    public Vec3 m_82537_(Vec3 other) {
        return new Vec3(y * other.z - z * other.y, z * other.x - x * other.z, x * other.y - y * other.x);
    }

    public double lengthSqr() {
        return m_82526_(this);
    }

    public double m_82556_() {
        return lengthSqr();
    }

    public double length() {
        return Math.sqrt(lengthSqr());
    }

    public Vec3 normalize() {
        double length = length();
        return length < 1.0E-4D ? ZERO : scale(1.0D / length);
    }
}
