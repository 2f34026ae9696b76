// Stand-in for Minecraft's net.minecraft.world.entity.TamableAnimal (plain: an animal with an owner, tame and sitting flags).
package net.minecraft.world.entity;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal implements OwnableEntity {
    @Nullable
    private UUID ownerUUID;
    private boolean tame;
    private boolean orderedToSit;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public boolean m_21824_() {
        return this.tame;
    }

    public void m_7105_(boolean tame) {
        this.tame = tame;
        this.m_5849_();
    }

    protected void m_5849_() {
    }

    @Nullable
    @Override
    public UUID m_21805_() {
        return this.ownerUUID;
    }

    public void m_21816_(@Nullable UUID owner) {
        this.ownerUUID = owner;
    }

    public void m_21828_(Player player) {
        this.m_7105_(true);
        // This stub only sets the flag and the owner, whereas Minecraft's TamableAnimal also fires
        // the tame-animal advancement trigger for a server player.
        this.m_21816_(player.m_20148_());
    }

    @Override
    public boolean m_6779_(LivingEntity target) {
        return !this.m_21830_(target) && super.m_6779_(target);
    }

    public boolean m_21830_(LivingEntity entity) {
        return entity == this.m_269323_();
    }

    public boolean m_7757_(LivingEntity target, LivingEntity owner) {
        return true;
    }

    @Override
    public boolean m_7307_(Entity other) {
        if (this.m_21824_()) {
            LivingEntity owner = this.m_269323_();
            if (other == owner) {
                return true;
            }
            if (owner != null) {
                return owner.m_7307_(other);
            }
        }
        return super.m_7307_(other);
    }

    public boolean m_21827_() {
        return this.orderedToSit;
    }

    public void m_21839_(boolean orderedToSit) {
        this.orderedToSit = orderedToSit;
    }
}
