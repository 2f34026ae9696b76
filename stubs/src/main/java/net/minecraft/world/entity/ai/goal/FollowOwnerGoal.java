// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.FollowOwnerGoal (plain: a tamed animal walks after its owner, teleporting when far behind).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;

public class FollowOwnerGoal extends Goal {
    private final TamableAnimal tamable;
    @Nullable
    private LivingEntity owner;
    private final double speedModifier;
    private final PathNavigation navigation;
    private int timeToRecalcPath;
    private final float stopDistance;
    private final float startDistance;
    private final boolean canFly;

    public FollowOwnerGoal(TamableAnimal tamable, double speedModifier, float startDistance, float stopDistance, boolean canFly) {
        this.tamable = tamable;
        this.speedModifier = speedModifier;
        this.navigation = tamable.m_21573_();
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
        this.canFly = canFly;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity owner = this.tamable.m_269323_();
        // Only sitting stops the goal here; the game also stops it for a mob that is riding or
        // leashed.
        if (owner == null || owner.m_5833_() || this.tamable.m_21827_() || this.tamable.m_20280_(owner) < (double) (this.startDistance * this.startDistance)) {
            return false;
        }
        this.owner = owner;
        return true;
    }

    @Override
    public boolean m_8045_() {
        if (this.navigation.m_26571_() || this.tamable.m_21827_() || this.owner == null) {
            return false;
        }
        return this.tamable.m_20280_(this.owner) > (double) (this.stopDistance * this.stopDistance);
    }

    @Override
    public void m_8056_() {
        this.timeToRecalcPath = 0;
    }

    @Override
    public void m_8041_() {
        this.owner = null;
        this.navigation.m_26573_();
    }

    @Override
    public void m_8037_() {
        if (this.owner == null) {
            return;
        }
        this.tamable.m_21563_().m_24960_(this.owner, 10.0F, this.tamable.m_8132_());
        if (--this.timeToRecalcPath <= 0) {
            this.timeToRecalcPath = this.m_183277_(10);
            if (this.tamable.m_20280_(this.owner) >= 144.0D) {
                // The game tries several nearby safe spots around the owner, not the owner's exact
                // position.
                this.tamable.m_7678_(this.owner.m_20185_(), this.owner.m_20186_(), this.owner.m_20189_(), this.tamable.m_146908_(), this.tamable.m_146909_());
                this.navigation.m_26573_();
            } else {
                this.navigation.m_5624_(this.owner, this.speedModifier);
            }
        }
    }
}
