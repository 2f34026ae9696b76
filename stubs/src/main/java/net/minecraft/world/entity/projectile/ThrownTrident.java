// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ThrownTrident (plain: a thrown trident that carries its stack).
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class ThrownTrident extends AbstractArrow {
    private ItemStack tridentItem = new ItemStack(Items.f_42713_);

    public ThrownTrident(EntityType<? extends ThrownTrident> type, Level level) {
        super(type, level);
    }

    public ThrownTrident(Level level, LivingEntity shooter, ItemStack stack) {
        super(EntityType.f_20487_, shooter, level);
        this.tridentItem = stack.m_41777_();
        this.m_36781_(8.0D);
    }

    @Override
    protected ItemStack m_7941_() {
        return this.tridentItem.m_41777_();
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128425_("Trident", 10)) {
            this.tridentItem = ItemStack.m_41712_(tag.m_128469_("Trident"));
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128365_("Trident", this.tridentItem.m_41739_(new CompoundTag()));
    }
}
