// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.AbilityExplosion (plain: hurts and pushes the living entities in its radius when exploded; breaks no blocks).
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

public class AbilityExplosion extends Explosion
{
    private final Level level;
    @Nullable
    private final Entity source;
    @Nullable
    private final LivingEntity owner;
    @Nullable
    private final IAbility ability;
    private final double x;
    private final double y;
    private final double z;
    private final float size;
    private float staticDamage = -1;
    private boolean damageOwner = true;
    private boolean destroyBlocks = true;
    private boolean explosionSound = true;
    private boolean fireAfterExplosion;
    private boolean damageEntities = true;
    private boolean exploded;
    /**
     * The entities this explosion hurt, filled when it explodes.
     */
    public final List<Entity> damagedEntities = new ArrayList<>();

    public AbilityExplosion(@Nullable Entity source, @Nullable LivingEntity owner, @Nullable IAbility ability, double x, double y, double z, float size)
    {
        super(source != null ? source.m_9236_() : owner.m_9236_(), source != null ? source : owner, x, y, z, size, false, Explosion.BlockInteraction.DESTROY);
        this.source = source;
        this.owner = owner;
        this.ability = ability;
        this.level = source != null ? source.m_9236_() : owner.m_9236_();
        this.x = x;
        this.y = y;
        this.z = z;
        this.size = size;
    }

    public void setStaticDamage(float damage)
    {
        this.staticDamage = damage;
    }

    public void setDamageOwner(boolean flag)
    {
        this.damageOwner = flag;
    }

    public void setDestroyBlocks(boolean flag)
    {
        this.destroyBlocks = flag;
    }

    public void setExplosionSound(boolean flag)
    {
        this.explosionSound = flag;
    }

    /**
     * This stub never reads the fire flag, so no fire follows the explosion, unlike the base mod's
     * explosion, which sets fires around the blast when the flag is on.
     */
    public void setFireAfterExplosion(boolean flag)
    {
        this.fireAfterExplosion = flag;
    }

    public void setDamageEntities(boolean flag)
    {
        this.damageEntities = flag;
    }

    public float getSize()
    {
        return this.size;
    }

    public Vec3 getPosition()
    {
        return new Vec3(this.x, this.y, this.z);
    }

    /**
     * Explodes: every living entity within twice the size is hurt (by the static damage when set, else by
     * distance) and pushed away from the centre, then, when it destroys blocks, the blocks within its size break.
     */
    @Override
    public void m_46061_()
    {
        this.exploded = true;
        if (this.level.m_5776_())
        {
            return;
        }
        if (this.explosionSound)
        {
            this.level.m_5594_(null, BlockPos.m_274561_(this.x, this.y, this.z), SoundEvents.f_11913_, SoundSource.BLOCKS, 4.0F, 1.0F);
        }
        if (this.damageEntities)
        {
            this.hurtEntities();
        }
        if (this.destroyBlocks)
        {
            BlockPos centre = BlockPos.m_274561_(this.x, this.y, this.z);
            int r = (int) Math.ceil(this.size);
            for (BlockPos pos : BlockPos.m_121976_(centre.m_123341_() - r, centre.m_123342_() - r, centre.m_123343_() - r, centre.m_123341_() + r, centre.m_123342_() + r, centre.m_123343_() + r))
            {
                if (Math.sqrt(pos.m_203202_(this.x, this.y, this.z)) <= this.size && !this.level.m_8055_(pos).m_60795_())
                {
                    this.m_46081_().add(pos.m_7949_());
                }
            }
            this.m_46075_(true);
        }
    }

    private void hurtEntities()
    {
        Vec3 center = this.getPosition();
        double reach = this.size * 2.0D;
        List<LivingEntity> targets = this.level.m_6443_(LivingEntity.class, new AABB(center, center).m_82400_(reach),
                target -> target.m_6084_() && (this.damageOwner || target != this.owner));
        for (LivingEntity target : targets)
        {
            double distance = Math.sqrt(target.m_20182_().m_82557_(center));
            if (distance > reach)
            {
                continue;
            }
            double impact = 1.0D - distance / reach;
            float damage = this.staticDamage >= 0 ? this.staticDamage : (float) ((impact * impact + impact) / 2.0D * 7.0D * reach + 1.0D);
            if (target.m_6469_(this.damageSource(), damage))
            {
                this.damagedEntities.add(target);
            }
            Vec3 away = target.m_20182_().m_82546_(center);
            if (away.m_82556_() > 1.0E-6D)
            {
                target.m_20256_(target.m_20184_().m_82549_(away.m_82541_().m_82490_(impact)));
            }
        }
    }

    private DamageSource damageSource()
    {
        if (this.ability != null && this.owner != null)
        {
            return ModDamageSources.getInstance().ability(this.source != null ? this.source : this.owner, this.owner, this.ability.getCore());
        }
        Entity direct = this.source != null ? this.source : this.owner;
        return direct.m_269291_().m_269036_(direct, this.owner);
    }
}
