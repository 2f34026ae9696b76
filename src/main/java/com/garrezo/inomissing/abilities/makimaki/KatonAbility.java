package com.garrezo.inomissing.abilities.makimaki;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;

/** Katon - lets out a jet of flame, burning the enemies in front. */
public class KatonAbility extends ScrollStoreAbility {

    /** Ticks the scroll lets the flame out for */
    private static final int JET = 30;
    /** Ticks between two lots of damage */
    private static final int BEAT = 10;
    /**
     * Base damage per hit before scaling. The tooltip shows it against triple, one hit for each
     * beat of a 30 tick jet.
     */
    private static final float DAMAGE = 4;
    /** Seconds an enemy is set burning for */
    private static final int BURN_SECONDS = 4;
    /** How far the flame reaches, in blocks */
    private static final float REACH = 9;
    /** How much the jet widens as it goes */
    private static final double WIDEN = 0.28;
    /**
     * Cooldown in ticks, passed to ScrollStoreAbility.
     */
    private static final float COOLDOWN = 200;

    public static final RegistryObject<AbilityCore<KatonAbility>> INSTANCE = MissingRegistry.registerAbility("katon", "Katon", (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, KatonAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                    ImmutablePair.of("The user's scroll swallows the fire nearby, which goes out, then lets it out 3 times as a jet of flame that burns the enemies in front of them.", null),
                    ImmutablePair.of("Lava nearby fills the scroll too", null)))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE), AkumaAbilityHelper.scaledDamage(DAMAGE * 3)),
                    RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                    AkumaSourceTooltip.iconless())
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/katon.png"))
            .setSourceElement(SourceElement.FIRE)
            .setSourceType(SourceType.INDIRECT)
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(REACH))
            .build("inomissing"));

    public KatonAbility(AbilityCore<KatonAbility> core) {
        // Byte 2 is handed to ScrollStoreAbility unchanged, together with the jet length and
        // cooldown.
        super(core, (byte) 2, JET, COOLDOWN);
    }

    @Override
    protected String needs() {
        return "ability.inomissing.needs_fire_nearby";
    }

    /** Draws from the user being on fire, or from fire, lit campfires or lava near the point */
    @Override
    protected boolean take(ServerLevel level, LivingEntity entity, Vec3 point, boolean check) {

        // A user on fire is a source too: the flames on them are put
        // out and drawn into the scroll
        boolean found = entity.m_6060_();
        // In check mode nothing is changed. The first source found answers true, so a burning user
        // is enough on their own.
        if (found) {
            if (check) {
                return true;
            }

            // The flames are put out first, then a particle trail runs from the user's centre to
            // the point.
            entity.m_20095_();
            draw(level, entity.m_20191_().m_82399_(), point);
        }

        // Every block within the source reach of the point
        double sourceReach = sourceReach(entity);
        // Rounded up so the cube covers the whole sphere. The distance test below then trims the
        // corners, so a reach of 2.3 scans a 7-wide cube but keeps only blocks within 2.3.
        int radius = (int) Math.ceil(sourceReach);
        BlockPos centered = BlockPos.m_274446_(point);
        for (BlockPos pos : BlockPos.m_121940_(centered.m_7918_(-radius, -radius, -radius), centered.m_7918_(radius, radius, radius))) {
            // Made immutable because the iterator reuses one mutable position, which would
            // otherwise change under the later calls.
            pos = pos.m_7949_();
            // Compared squared to avoid a square root; the distance is measured to the block's
            // corner position.
            if (pos.m_203193_(point) > sourceReach * sourceReach) {
                continue;
            }

            BlockState state = level.m_8055_(pos);
            // Checked for every block, but lava ignores it because lava is never altered.
            boolean allowed = AkumaProtection.canAlterBlocksAt(entity, pos);

            // Fire is put out
            if (state.m_204336_(BlockTags.f_13076_) && allowed) {
                if (!check) {
                    level.m_46597_(pos, Blocks.f_50016_.m_49966_());
                }
            }

            // A lit campfire is doused
            else if (state.m_60734_() instanceof CampfireBlock && state.m_61143_(CampfireBlock.f_51227_) && allowed) {
                if (!check) {
                    // The douse call plays the campfire's put-out effects. Setting LIT false is
                    // what actually turns it off.
                    CampfireBlock.m_152749_(entity, level, pos, state);
                    level.m_46597_(pos, state.m_61124_(CampfireBlock.f_51227_, false));
                }
            }

            // Lava is drawn from but left in place; anything else is skipped
            else if (!state.m_60819_().m_205070_(FluidTags.f_13132_)) {
                // Protected fire and campfires also fall through to here and are skipped unless
                // they are lava.
                continue;
            }

            // When only checking, one source is enough
            if (check) {
                return true;
            }
            // Every source found counts once the check is past, so all fire in reach is cleared in
            // one take.
            found = true;

            draw(level, Vec3.m_82512_(pos), point);
        }

        if (found) {
            // Plays once per take, not once for each source.
            level.m_6263_(null, point.f_82479_, point.f_82480_, point.f_82481_, SoundEvents.f_11937_, SoundSource.PLAYERS, 1, 0.8f);
        }
        return found;
    }

    /** A trail of flame particles from a source to the point */
    private void draw(ServerLevel level, Vec3 from, Vec3 to) {
        Vec3 delta = to.m_82546_(from);
        for (int i = 0; i < 4; i++) {
            Vec3 point = from.m_82549_(delta.m_82490_(i / 4d));
            level.m_8767_(ParticleTypes.f_123744_, point.f_82479_, point.f_82480_, point.f_82481_, 0, delta.f_82479_, delta.f_82480_, delta.f_82481_, 0.12);
        }
    }

    @Override
    protected void pour(ServerLevel level, LivingEntity entity, Vec3 mouth, Vec3 facing, int tick) {

        // How far the jet reaches follows the ability's size
        double range = AkumaSize.reach(entity, this, (double) REACH);
        // Ratio of the sized reach to the base 9. A reach of 13.5 gives a scale of 1.5, widening
        // hit checks and jet growth.
        double scale = range / REACH;
        Vec3 eye = entity.m_146892_();
        double length = range + mouth.m_82554_(eye);

        // The jet runs from the mouth toward the aimed point and
        // lengthens with each tick it is let out
        Vec3 reach = AkumaTargeting.aimPoint(entity, length / scale);
        Vec3 direction;
        if (reach.m_82546_(mouth).m_82556_() < 1e-4) {
            // The aimed point is on the mouth itself, so the jet goes
            // the way the user faces
            direction = facing;
        } else {
            direction = reach.m_82546_(mouth).m_82541_();
        }
        double guessedReach = reach.m_82554_(mouth);
        // The visible jet grows 2.5 blocks a tick from 2, scaled. At tick 4 with scale 1 it
        // reaches 12, capped at range and at the distance to the aimed point.
        double out = (2 + tick * 2.5) * scale;
        out = Math.min(out, range);
        out = Math.min(out, guessedReach);

        // Odd ticks start 1 block further so the 2 block particle spacing shifts each tick and
        // looks continuous.
        for (double i = 0.8 + (tick % 2) * 1; i <= out; i += 2) {
            Vec3 point = mouth.m_82549_(direction.m_82490_(i));
            WyHelper.spawnParticleEffect(ModParticleEffects.FRESH_FIRE.get(), entity, point.f_82479_, point.f_82480_, point.f_82481_);
        }
        for (int i = 0; i < 4; i++) {
            double t = 0.3 + entity.m_217043_().m_188500_() * 1.2;
            Vec3 point = mouth.m_82549_(direction.m_82490_(t));
            Vec3 velocity = direction.m_82520_(
                    WIDEN * (entity.m_217043_().m_188500_() - 0.5),
                    WIDEN * (entity.m_217043_().m_188500_() - 0.5),
                    WIDEN * (entity.m_217043_().m_188500_() - 0.5)
            );
            level.m_8767_(ParticleTypes.f_123744_, point.f_82479_, point.f_82480_, point.f_82481_, 0, velocity.f_82479_, velocity.f_82480_, velocity.f_82481_, 0.9);
        }

        if (tick % 6 == 0) {
            level.m_6263_(null, mouth.f_82479_, mouth.f_82480_, mouth.f_82481_, SoundEvents.f_11705_, SoundSource.PLAYERS, 0.9f, 0.7f);
        }

        // Particles and sound run every tick, but damage lands only on ticks 0, 10 and 20 of the
        // 30 tick jet.
        if (tick % BEAT != 0) {
            return;
        }

        // Every BEAT ticks, what stands in the jet is hurt and set burning
        AABB area = new AABB(eye, eye.m_82549_(facing.m_82490_(length))).m_82400_(length * WIDEN + scale);
        for (LivingEntity target : AkumaAim.within(entity, area, INSTANCE.get())) {
            Vec3 center = target.m_20191_().m_82399_();
            Vec3 flatTo = center.m_82546_(eye);
            double alongJet = flatTo.m_82526_(facing);
            // A small allowance of half a block behind the eye catches targets that overlap the
            // user.
            if (alongJet < -0.5 || alongJet > length) {
                continue;
            }

            // The jet widens as it reaches out, so how far aside a target
            // may stand grows with how far along the jet it is
            Vec3 aside = flatTo.m_82546_(facing.m_82490_(alongJet));
            // Allowed off-axis distance is half the target's width plus 0.4 scaled plus 0.28 per
            // block along. At 5 blocks with scale 1 and width 0.6, that is 0.3 + 0.4 + 1.4 = 2.1.
            if (aside.m_82553_() > target.m_20205_() / 2 + 0.4 * scale + alongJet * WIDEN) {
                continue;
            }

            // Needs a clear line of sight, so walls block the flame.
            if (!entity.m_142582_(target)) {
                continue;
            }
            // Burning is applied only when the hurt succeeds, so immune or protected targets are
            // not set alight.
            if (!AkumaSize.hurt(entity, this, target, ModDamageSources.getInstance().ability(entity, entity, this.getCore()), AkumaAbilityHelper.scaledDamage(DAMAGE))) {
                continue;
            }

            target.m_20254_(BURN_SECONDS);
        }
    }
}
