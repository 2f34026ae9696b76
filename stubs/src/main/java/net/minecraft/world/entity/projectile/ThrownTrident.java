// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ThrownTrident (plain: a thrown trident that carries its stack and deals its damage once).
package net.minecraft.world.entity.projectile;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public class ThrownTrident extends AbstractArrow {
    private ItemStack f_37555_ = new ItemStack(Items.f_42713_);
    private boolean f_37556_;

    public ThrownTrident(EntityType<? extends ThrownTrident> type, Level level) {
        super(type, level);
    }

    public ThrownTrident(Level level, LivingEntity shooter, ItemStack stack) {
        super(EntityType.f_20487_, shooter, level);
        this.f_37555_ = stack.m_41777_();
        this.m_36781_(8.0D);
    }

    @Override
    public void m_8119_() {
        // Unlike Minecraft, there is no loyalty handling, so the trident never flies back to its
        // owner.
        if (this.f_36704_ > 4) {
            this.f_37556_ = true;
        }
        super.m_8119_();
    }

    @Override
    protected ItemStack m_7941_() {
        return this.f_37555_.m_41777_();
    }

    @Override
    protected boolean m_5603_(Entity target) {
        return !this.f_37556_ && super.m_5603_(target);
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.m_82443_();
        Entity owner = this.m_19749_();
        DamageSource source = new DamageSource(this.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("trident"))), this, owner == null ? this : owner);
        this.f_37556_ = true;
        // Minecraft adds the stack's enchantment damage bonus to the 8 and may call lightning with
        // channeling; here the damage is always 8.
        if (target.m_6469_(source, 8.0F) && target instanceof LivingEntity living) {
            if (owner instanceof LivingEntity livingOwner) {
                livingOwner.m_21335_(living);
            }
            this.m_7761_(living);
        }
        this.m_20256_(this.m_20184_().m_82542_(-0.01D, -0.1D, -0.01D));
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128425_("Trident", 10)) {
            this.f_37555_ = ItemStack.m_41712_(tag.m_128469_("Trident"));
        }
        this.f_37556_ = tag.m_128471_("DealtDamage");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128365_("Trident", this.f_37555_.m_41739_(new CompoundTag()));
        tag.m_128379_("DealtDamage", this.f_37556_);
    }
}
