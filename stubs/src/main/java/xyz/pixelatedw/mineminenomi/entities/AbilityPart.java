// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.entities.AbilityPart (plain: an extra hitbox of a big ability body; hits on it go to its parent).
package xyz.pixelatedw.mineminenomi.entities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.entity.PartEntity;

public class AbilityPart extends PartEntity<LivingEntity> {
    private final EntityDimensions size;

    public AbilityPart(LivingEntity parent, float width, float height) {
        super(parent);
        this.size = EntityDimensions.m_20395_(width, height);
        this.m_6210_();
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return this.size;
    }

    @Override
    public boolean m_6087_() {
        return true;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return !this.m_6673_(source) && this.getParent().m_6469_(source, amount);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag nbt) {
    }

    @Override
    protected void m_7380_(CompoundTag nbt) {
    }
}
