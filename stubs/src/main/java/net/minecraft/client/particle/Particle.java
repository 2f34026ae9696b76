// Stand-in for Minecraft's net.minecraft.client.particle.Particle (plain: a moving, ageing particle; nothing is drawn).
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    protected final ClientLevel f_107208_;
    protected double f_107209_;
    protected double f_107210_;
    protected double f_107211_;
    protected double f_107212_;
    protected double f_107213_;
    protected double f_107214_;
    protected double f_107215_;
    protected double f_107216_;
    protected double f_107217_;
    protected boolean f_107218_;
    protected boolean f_107219_ = true;
    protected boolean f_107220_;
    protected float f_107221_ = 0.6F;
    protected float f_107222_ = 1.8F;
    protected final RandomSource f_107223_ = RandomSource.m_216327_();
    protected int f_107224_;
    protected int f_107225_;
    protected float f_107226_;
    protected float f_107227_ = 1.0F;
    protected float f_107228_ = 1.0F;
    protected float f_107229_ = 1.0F;
    protected float f_107230_ = 1.0F;
    protected float f_107231_;
    protected float f_107204_;
    protected float f_172258_ = 0.98F;
    protected boolean f_172259_;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.f_107208_ = level;
        this.m_107250_(0.2F, 0.2F);
        this.m_107264_(x, y, z);
        this.f_107209_ = x;
        this.f_107210_ = y;
        this.f_107211_ = z;
        this.f_107225_ = (int) (4.0F / (this.f_107223_.m_188501_() * 0.9F + 0.1F));
    }

    public Particle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        this(level, x, y, z);
        this.f_107215_ = xSpeed + (Math.random() * 2.0D - 1.0D) * 0.4D;
        this.f_107216_ = ySpeed + (Math.random() * 2.0D - 1.0D) * 0.4D;
        this.f_107217_ = zSpeed + (Math.random() * 2.0D - 1.0D) * 0.4D;
        double speed = (Math.random() + Math.random() + 1.0D) * 0.15D;
        double length = Math.sqrt(this.f_107215_ * this.f_107215_ + this.f_107216_ * this.f_107216_ + this.f_107217_ * this.f_107217_);
        this.f_107215_ = this.f_107215_ / length * speed * 0.4D;
        this.f_107216_ = this.f_107216_ / length * speed * 0.4D + 0.1D;
        this.f_107217_ = this.f_107217_ / length * speed * 0.4D;
    }

    public Particle m_6569_(float scale) {
        this.m_107250_(0.2F * scale, 0.2F * scale);
        return this;
    }

    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
        } else {
            this.f_107216_ -= 0.04D * (double) this.f_107226_;
            this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);
            // Before this friction step, Minecraft multiplies sideways motion by 1.1 when its
            // speed-up flag is set and the vertical move was blocked; this stub skips that.
            this.f_107215_ *= (double) this.f_172258_;
            this.f_107216_ *= (double) this.f_172258_;
            this.f_107217_ *= (double) this.f_172258_;
            if (this.f_107218_) {
                this.f_107215_ *= 0.7F;
                this.f_107217_ *= 0.7F;
            }
        }
    }

    public abstract void m_5744_(VertexConsumer buffer, Camera camera, float partialTick);

    public abstract ParticleRenderType m_7556_();

    public void m_107274_() {
        this.f_107220_ = true;
    }

    protected void m_107250_(float width, float height) {
        this.f_107221_ = width;
        this.f_107222_ = height;
    }

    public void m_107264_(double x, double y, double z) {
        this.f_107212_ = x;
        this.f_107213_ = y;
        this.f_107214_ = z;
    }

    /**
     * This only adds the offset, unlike Minecraft, which collides with blocks when physics is on,
     * moves the bounding box and sets the on-ground flag; nothing here sets that flag.
     */
    public void m_6257_(double x, double y, double z) {
        this.f_107212_ += x;
        this.f_107213_ += y;
        this.f_107214_ += z;
    }

    public boolean m_107276_() {
        return !this.f_107220_;
    }
}
