// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.FlyingMoveControl (plain: flies a mob toward a wanted point).
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class FlyingMoveControl extends MoveControl {
    private final int maxTurn;
    private final boolean hoversInPlace;

    public FlyingMoveControl(Mob mob, int maxTurn, boolean hoversInPlace) {
        super(mob);
        this.maxTurn = maxTurn;
        this.hoversInPlace = hoversInPlace;
    }

    @Override
    public void m_8126_() {
        if (this.f_24981_ == Operation.MOVE_TO) {
            this.f_24981_ = Operation.WAIT;
            this.f_24974_.m_20242_(true);
            double dx = this.f_24975_ - this.f_24974_.m_20185_();
            double dy = this.f_24976_ - this.f_24974_.m_20186_();
            double dz = this.f_24977_ - this.f_24974_.m_20189_();
            double distSq = dx * dx + dy * dy + dz * dz;
            if (distSq < 2.5E-7D) {
                this.f_24974_.f_20901_ = 0.0F;
                this.f_24974_.f_20902_ = 0.0F;
                return;
            }
            float yaw = (float) (Mth.m_14136_(dz, dx) * (180F / (float) Math.PI)) - 90.0F;
            this.f_24974_.m_146922_(this.m_24991_(this.f_24974_.m_146908_(), yaw, 90.0F));
            float speed = this.f_24974_.m_20096_() ? (float) (this.f_24978_ * this.f_24974_.m_21133_(Attributes.f_22279_)) : (float) (this.f_24978_ * this.f_24974_.m_21133_(Attributes.f_22280_));
            this.f_24974_.m_7910_(speed);
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            if (Math.abs(dy) > 1.0E-5D || Math.abs(horizontal) > 1.0E-5D) {
                float pitch = (float) (-(Mth.m_14136_(dy, horizontal) * (180F / (float) Math.PI)));
                this.f_24974_.m_146926_(this.m_24991_(this.f_24974_.m_146909_(), pitch, this.maxTurn));
                this.f_24974_.f_20901_ = dy > 0.0D ? speed : -speed;
            }
            this.f_24974_.f_20902_ = speed;
        } else {
            if (!this.hoversInPlace) {
                this.f_24974_.m_20242_(false);
            }
            this.f_24974_.f_20901_ = 0.0F;
            this.f_24974_.f_20902_ = 0.0F;
        }
    }
}
