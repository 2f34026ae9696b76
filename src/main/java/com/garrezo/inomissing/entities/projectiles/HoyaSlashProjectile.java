/*
 * Slash projectile whose harm comes only from its own hit handler, since the base damage is set to
 * 0. The constructor stores realDamage and the ability core, removes gravity and lets the slash
 * pass through entities. strike then hurts each fightable living entity at most once, using the
 * struck set of UUIDs. Separately, each m_8119_ call breaks the blocks that cuts accepts, subject
 * to the owner's protection and claim checks, before running the parent logic.
 */
package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.ClaimEvents;
import com.garrezo.inomissing.abilities.hoyahoya.HoyaHelper;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.common.Tags;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/** A slash that passes through entities, hurting each one once, and breaks cuttable blocks along its path. */
public class HoyaSlashProjectile extends NuProjectileEntity {

    public static final int MAX_LIFE = 24;

    /**
     * This is a base value: strike passes it through AkumaSize.damageOf and then scaledDamage at
     * each hit, instead of fixing the damage when the slash is fired.
     */
    private float realDamage;
    /**
     * Null for instances made through the two-argument constructor; strike then never deals
     * damage.
     */
    private @Nullable AbilityCore<?> core;
    /** Entities already hit, so each one is damaged only once. */
    private final Set<UUID> struck = new HashSet<>();

    public HoyaSlashProjectile(EntityType<? extends HoyaSlashProjectile> type, Level level) {
        super(type, level);
    }

    public HoyaSlashProjectile(EntityType<? extends HoyaSlashProjectile> type, Level level,
                               LivingEntity entity, IAbility ability, float realDamage) {
        super(type, level, entity, ability);
        this.realDamage = realDamage;
        this.core = ability.getCore();
        this.setDamage(0);
        this.setMaxLife(MAX_LIFE);
        this.setGravity(0.0F);
        this.setPassThroughEntities();

        // The base damage is 0, so this handler is the only source of harm.
        this.addEntityHitEvent(100, this::strike);
    }

    /** Intentionally does nothing. */
    public void defaultOnHitBlock(EntityHitResult result) {
    }

    private void strike(EntityHitResult result) {
        LivingEntity owner = this.getOwner();
        // Returns before anything is recorded when m_5776_() is true, so struck is only filled
        // where damage is actually applied.
        if (this.m_9236_().m_5776_()) {
            return;
        }
        // struck.add comes last, so an entity is recorded only after the fight check passes; an
        // entity that may not be fought at first contact can still be struck later. The result of
        // hurtBurst is not checked, so an entity is recorded even if the hurt does not land.
        if (result.m_82443_() instanceof LivingEntity entity
                && owner != null
                && this.core != null
                && AkumaAim.mayFight(owner, entity, this.core)
                && this.struck.add(entity.m_20148_())) {
            // The ability damage source is wrapped by HoyaHelper.coated with the owner before
            // hurtBurst receives it.
            AkumaAbilityHelper.hurtBurst(entity,
                    HoyaHelper.coated(ModDamageSources.getInstance().ability(this, owner, this.core), owner),
                    AkumaAbilityHelper.scaledDamage(AkumaSize.damageOf(owner, this.core, this.realDamage)));
        }
    }

    /** Breaks every cuttable block inside the box swept this tick, where the owner may break blocks. */
    @Override
    public void m_8119_() {
        LivingEntity owner = this.getOwner();
        // Blocks are broken only on a server level, with an owner, and while m_6084_() holds.
        if (this.m_9236_() instanceof ServerLevel level && owner != null && this.m_6084_()) {
            // The swept box is rebuilt once per coordinate; the loop runs over the block positions
            // between its first three and its last three coordinates.
            for (BlockPos pos : BlockPos.m_121940_(BlockPos.m_274561_(
                            this.m_20191_().m_82369_(this.m_20184_()).f_82288_,
                            this.m_20191_().m_82369_(this.m_20184_()).f_82289_,
                            this.m_20191_().m_82369_(this.m_20184_()).f_82290_),
                    BlockPos.m_274561_(
                            this.m_20191_().m_82369_(this.m_20184_()).f_82291_,
                            this.m_20191_().m_82369_(this.m_20184_()).f_82292_,
                            this.m_20191_().m_82369_(this.m_20184_()).f_82293_))) {
                BlockState state = level.m_8055_(pos);
                // All three checks must pass, and cuts runs first, so the protection and claim
                // lookups only happen for blocks that would be cut.
                if (cuts(level, pos, state)
                        && AkumaProtection.canBreakBlocksAt(owner, pos)
                        && ClaimEvents.allowed(owner, pos, Blocks.f_50016_.m_49966_())) {
                    // The owner is passed along as the entity breaking the block.
                    level.m_46953_(pos, true, owner);
                }
            }
        }
        // The parent logic runs after the block pass, whether or not the conditions above held.
        super.m_8119_();
    }

    /** Whether a slash cuts this block: breakable, not air, no block entity, and in one of the cut tags or glass. */
    public static boolean cuts(Level level, BlockPos pos, BlockState state) {
        // A negative value from m_60800_ rules a block out, and the tag checks only run for blocks
        // that pass the cheaper state checks.
        return !state.m_60795_()
                && state.m_60800_(level, pos) >= 0
                && !state.m_155947_()
                && (state.m_204336_(BlockTags.f_144280_)
                || state.m_204336_(BlockTags.f_13035_)
                || state.m_204336_(BlockTags.f_13089_)
                || state.m_204336_(Tags.Blocks.GLASS)
                || state.m_204336_(Tags.Blocks.GLASS_PANES));
    }

}
