// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.MoveControl (plain: walks a mob toward a wanted point).
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl implements Control {
    protected final Mob f_24974_;
    protected double f_24975_;
    protected double f_24976_;
    protected double f_24977_;
    protected double f_24978_;
    protected float f_24979_;
    protected float f_24980_;
    protected Operation f_24981_ = Operation.WAIT;

    public MoveControl(Mob mob) {
        this.f_24974_ = mob;
    }

    public void m_6849_(double x, double y, double z, double speed) {
        this.f_24975_ = x;
        this.f_24976_ = y;
        this.f_24977_ = z;
        this.f_24978_ = speed;
        if (this.f_24981_ != Operation.JUMPING) {
            this.f_24981_ = Operation.MOVE_TO;
        }
    }

    public void m_8126_() {
        // Strafing here just scales the stored inputs by speed; the game also normalises them and
        // falls back to moving straight ahead when the strafe target is not walkable.
        if (this.f_24981_ == Operation.STRAFE) {
            float speed = (float) (this.f_24978_ * this.f_24974_.m_21133_(Attributes.f_22279_));
            this.f_24974_.m_7910_(speed);
            this.f_24974_.f_20902_ = this.f_24979_ * speed;
            this.f_24974_.f_20900_ = this.f_24980_ * speed;
            this.f_24981_ = Operation.WAIT;
        } else if (this.f_24981_ == Operation.MOVE_TO) {
            this.f_24981_ = Operation.WAIT;
            double dx = this.f_24975_ - this.f_24974_.m_20185_();
            double dz = this.f_24977_ - this.f_24974_.m_20189_();
            double dy = this.f_24976_ - this.f_24974_.m_20186_();
            double distSq = dx * dx + dy * dy + dz * dz;
            if (distSq < 2.5E-7D) {
                this.f_24974_.f_20902_ = 0.0F;
                return;
            }
            float yaw = (float) (Mth.m_14136_(dz, dx) * (180F / (float) Math.PI)) - 90.0F;
            this.f_24974_.m_146922_(this.m_24991_(this.f_24974_.m_146908_(), yaw, 90.0F));
            float speed = (float) (this.f_24978_ * this.f_24974_.m_21133_(Attributes.f_22279_));
            this.f_24974_.m_7910_(speed);
            this.f_24974_.f_20902_ = speed;
            // The second jump test here is a horizontal collision while on the ground, where the
            // game instead checks for a collision shape above the mob's feet, excluding doors and
            // fences.
            if (dy > this.f_24974_.m_274421_() && dx * dx + dz * dz < Math.max(1.0F, this.f_24974_.m_20205_()) || this.f_24974_.f_19862_ && this.f_24974_.m_20096_()) {
                this.f_24974_.m_21569_().m_24901_();
                this.f_24981_ = Operation.JUMPING;
            }
        } else if (this.f_24981_ == Operation.JUMPING) {
            this.f_24974_.m_7910_((float) (this.f_24978_ * this.f_24974_.m_21133_(Attributes.f_22279_)));
            if (this.f_24974_.m_20096_()) {
                this.f_24981_ = Operation.WAIT;
            }
        } else {
            this.f_24974_.f_20902_ = 0.0F;
        }
    }

    protected float m_24991_(float from, float to, float maxDelta) {
        float diff = Mth.m_14177_(to - from);
        if (diff > maxDelta) {
            diff = maxDelta;
        }
        if (diff < -maxDelta) {
            diff = -maxDelta;
        }
        float result = from + diff;
        if (result < 0.0F) {
            result += 360.0F;
        } else if (result > 360.0F) {
            result -= 360.0F;
        }
        return result;
    }

    protected enum Operation {
        WAIT,
        MOVE_TO,
        STRAFE,
        JUMPING;
    }
}
