/*
 * Static helpers that the Shibo Shibo abilities call to keep per-entity state and to draw their
 * effects. Juice is a float kept in the caster's persistent data under JUICE, and here it is
 * written only through setJuice's bound. Dryness is the time left on the dried effect, counted in
 * seconds. The giant size comes from the giant effect's amplifier and is pushed onto the size
 * attribute by sizeUp. wring ties these together: it damages the target, heals the caster by the
 * health lost, dries the target, adds juice and sprays drops, while seizes, tooBig and powerCut
 * are the checks a grab makes.
 */
package com.garrezo.inomissing.abilities.shiboshibo;

import com.garrezo.akumalib.api.effects.MarkerEffect;
import com.garrezo.akumalib.init.AkumaAttributes;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.damagesources.AbilityDamageSource;
import xyz.pixelatedw.mineminenomi.api.helpers.CombatHelper;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/** Bookkeeping shared across the Shibo Shibo ability family: juice reserve, drying debuff, size multiplier, wring VFX and buff stealing. */
public final class ShiboJuice {

    /**
     * Cap on the juice reserve; setJuice bounds every stored value to 0..RESERVE.
     */
    public static final float RESERVE = 100F;
    /**
     * Most seconds of dryness dry() will stack; seconds beyond 60 are dropped.
     */
    public static final int DRY_MOST = 60;

    /**
     * Ticks per second of dried time: dry() multiplies seconds by it to get the effect duration,
     * and WringAbility.speed divides dried seconds by it.
     */
    public static final int DRY_TICKS = 20;

    /**
     * Size gained per amplifier level of the giant effect; scale() and amplifierOf() both use it
     * and must stay inverse to each other.
     */
    public static final float SCALE_STEP = 0.05F;

    /** A target taller than this many times the user counts as too big. */
    public static final float TOO_BIG = 2F;

    /**
     * Fixed id of the size modifier, so sizeUp can find, compare and replace its own modifier
     * instead of adding another one.
     */
    private static final UUID SIZE_ID = UUID.fromString("7a3d1c52-6f0e-4b8a-9d21-5e4c3b2a1f04");

    /**
     * Persistent-data key holding the juice amount.
     */
    private static final String JUICE = "inomissing.shibo_juice";

    /**
     * Key of the damage type used by source(); it is looked up in the level's registry each time a
     * source is built.
     */
    private static final net.minecraft.resources.ResourceKey<net.minecraft.world.damagesource.DamageType> WRUNG =
            net.minecraft.resources.ResourceKey.m_135785_(net.minecraft.core.registries.Registries.f_268580_,
                    new net.minecraft.resources.ResourceLocation("inomissing", "shibo_wring"));

    private ShiboJuice() {
    }

    /**
     * True when the devil fruit capability records the Shibo Shibo fruit on the entity.
     */
    public static boolean hasFruit(LivingEntity target) {
        return DevilFruitCapability.hasDevilFruit(target, com.garrezo.inomissing.init.MissingItems.SHIBO_SHIBO_NO_MI);
    }

    public static float juice(LivingEntity caster) {
        return caster.getPersistentData().m_128457_(JUICE);
    }

    /**
     * Stores the amount bounded by 0 and RESERVE, so 130 is saved as 100 and -5 as 0.
     */
    public static void setJuice(LivingEntity caster, float amount) {
        caster.getPersistentData().m_128350_(JUICE, Mth.m_14036_(amount, 0F, RESERVE));
    }

    /**
     * Read, add, then write through setJuice, so negative amounts drain the reserve and the bound
     * still holds; 95 plus 10 stores 100.
     */
    public static void addJuice(LivingEntity caster, float amount) {
        setJuice(caster, juice(caster) + amount);
    }

    /**
     * Dried seconds left on the entity, or 0 without the effect; the tick count is divided by 20
     * before Mth turns it into an int, so 30 ticks is 1.5 before that step.
     */
    public static int dryness(LivingEntity entity) {
        MobEffectInstance dry = entity.m_21124_(com.garrezo.inomissing.init.MissingEffects.SHIBO_DRIED.get());
        return dry == null ? 0 : Mth.m_14167_(dry.m_19557_() / 20F);
    }

    /**
     * Adds seconds of dryness to what is left, capped at DRY_MOST; 10 s left plus 5 gives a
     * 300-tick effect, and 58 s plus 5 gives 1200 ticks.
     */
    public static void dry(LivingEntity target, int seconds) {
        int total = Math.min(DRY_MOST, dryness(target) + seconds);
        // Zero or negative seconds change nothing, so this can lengthen the effect but never
        // shorten it.
        if (seconds <= 0 || total <= 0) {
            return;
        }
        // The old instance is removed so the new one, with the summed duration, takes its place.
        target.m_21195_(com.garrezo.inomissing.init.MissingEffects.SHIBO_DRIED.get());
        target.m_7292_(new MobEffectInstance(com.garrezo.inomissing.init.MissingEffects.SHIBO_DRIED.get(),
                total * DRY_TICKS, 0, false, true, true));
    }

    /**
     * Performs one wring and returns the health the target lost. The damage goes through
     * SizeRule.hurt with the wring damage source, so the loss may be smaller than damage or zero;
     * the caster is healed by exactly that loss, while dryness and juice are applied whatever the
     * hit did.
     */
    public static float wring(LivingEntity caster, LivingEntity target, AbilityCore<?> wring,
                              float damage, int dryness, float juiceGained) {
        float before = target.m_21223_();
        SizeRule.hurt(caster, wring, target, source(caster, wring), damage);
        // Health is measured around the hit, and Math.max stops a target that gained health from
        // giving a negative heal; 20 before and 13.5 after gives 6.5 wrung.
        float wrung = Math.max(0F, before - target.m_21223_());
        if (wrung > 0F) {
            caster.m_5634_(wrung);
        }
        dry(target, dryness);
        addJuice(caster, juiceGained);
        // Particles are sent only from a server level.
        if (caster.m_9236_() instanceof ServerLevel level) {
            splash(level, target, 14);
        }

        return wrung;
    }

    /**
     * Sprays drops around an entity, centred at 60% of its height, spread half its width sideways
     * and 30% of its height vertically; a body 1.8 tall and 0.6 wide gives y +1.08 with spreads
     * 0.3 and 0.54.
     */
    public static void splash(ServerLevel level, LivingEntity where, int drops) {
        drops(level, where.m_20182_().m_82520_(0D, where.m_20206_() * 0.6D, 0D),
                drops, where.m_20205_() * 0.5D, where.m_20206_() * 0.3D);
    }

    /**
     * Spawns count falling drop particles at the point; spreadX serves both horizontal axes, and
     * the final 0 is the speed passed to the level call.
     */
    public static void drops(ServerLevel level, Vec3 at, int count, double spreadX, double spreadY) {
        SimpleParticleData drop = new SimpleParticleData(com.garrezo.inomissing.init.MissingParticles.SHIBO_DROP.get());
        drop.setMotion(0D, -0.12D, 0D).setSize(1.3F).setLife(14).setHasMotionDecay(false);
        level.m_8767_(drop, at.f_82479_, at.f_82480_, at.f_82481_, count, spreadX, spreadY, spreadX, 0D);
    }

    public static void stream(ServerLevel level, Vec3 from, Vec3 to) {
        Vec3 diff = to.m_82546_(from);
        // Each particle moves toward the end at 0.35 blocks per tick.
        Vec3 motion = diff.m_82541_().m_82490_(0.35D);
        SimpleParticleData mist = new SimpleParticleData(com.garrezo.inomissing.init.MissingParticles.SHIBO_MIST.get());
        // Life is the distance divided by that speed, at least 4 ticks, so a particle from the
        // start just about reaches the end; 10 blocks gives 28 ticks.
        mist.setMotion(motion.f_82479_, motion.f_82480_, motion.f_82481_)
                .setSize(2.6F).setLife(Math.max(4, (int) (diff.m_82553_() / 0.35D))).setHasMotionDecay(false);
        // One spawn point per 2 blocks, at least 2, placed at i/steps along the line so the end
        // itself gets none; 10 blocks gives 5 points at 0, 0.2, ..., 0.8 with three particles
        // each.
        int steps = Math.max(2, (int) (diff.m_82553_() / 2D));
        for (int i = 0; i < steps; i++) {
            Vec3 p = from.m_165921_(to, i / (double) steps);
            level.m_8767_(mist, p.f_82479_, p.f_82480_, p.f_82481_, 3, 0.2D, 0.15D, 0.15D, 0D);
        }
    }

    /**
     * Splash burst plus drops whose counts and spreads grow with scale and are truncated to ints;
     * scale 4 gives 80 splash particles spread 1.6 and 32 drops one block up, while scale 0.1
     * gives 2 splash particles and no drops.
     */
    public static void splashOnGround(ServerLevel level, Vec3 at, double scale) {
        ParticleBursts.burst(level, com.garrezo.inomissing.init.MissingParticles.SHIBO_SPLASH,
                at.f_82479_, at.f_82480_ + 0.2D, at.f_82481_, (int) (20 * scale),
                scale * 0.4D, 0.1D, scale * 0.4D, 0.05D);
        drops(level, at.m_82520_(0D, 1D, 0D), (int) (8 * scale), scale * 0.4D, 0.4D);
    }

    /**
     * Builds the wring damage source from the damage type under WRUNG in the owner's level
     * registry, with the owner as both entities and the ability attached.
     */
    public static DamageSource source(LivingEntity owner, AbilityCore<?> ability) {
        return new AbilityDamageSource(owner.m_9236_().m_9598_()
                .m_175515_(net.minecraft.core.registries.Registries.f_268580_).m_246971_(WRUNG),
                owner, owner, ability);
    }

    public static int stealBuffs(LivingEntity to, LivingEntity from) {
        // Copies are gathered first and removed in a second loop, so from's effect collection is
        // not changed while it is iterated; each copy keeps duration and amplifier.
        List<MobEffectInstance> buffs = new ArrayList<>();
        for (MobEffectInstance effect : from.m_21220_()) {
            // Only visible beneficial effects that show an icon; marker effects are left alone.
            if (effect.m_19544_().m_19483_() == MobEffectCategory.BENEFICIAL && effect.m_19572_()
                    && effect.m_19575_() && !(effect.m_19544_() instanceof MarkerEffect)) {
                buffs.add(new MobEffectInstance(effect));
            }
        }
        int stolen = 0;
        for (MobEffectInstance buff : buffs) {
            // An effect goes to the thief only if removing it from the source succeeded, so an
            // effect that could not be removed is not duplicated.
            if (from.m_21195_(buff.m_19544_())) {
                to.m_7292_(buff);
                stolen++;
            }
        }
        return stolen;
    }

    /**
     * Decides whether a grab lands, cheapest checks first: the target must be alive, fightable and
     * at a place where the ability is allowed.
     */
    public static boolean seizes(LivingEntity caster, LivingEntity target, AbilityCore<?> ability) {
        if (!target.m_6084_() || !AkumaAim.mayFight(caster, target, ability)
                || !AkumaProtection.canUseAbilityAt(target, ability)) {
            return false;
        }
        // A raised shield, a guard or a dodge defeats the grab.
        if (CombatHelper.isShieldBlocking(target) || CombatHelper.isGuardBlocking(target)
                || CombatHelper.isDodging(target)) {
            return false;
        }
        // Other handlers may cancel the grab as they would a melee attack.
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(target, caster.m_269291_().m_269333_(caster), 1F))) {
            // post returns true when a listener cancelled the event, and the grab then fails.
            return false;
        }
        return true;
    }

    /**
     * Compares heights against TOO_BIG: a caster 1.8 tall can handle up to 3.6, so a target 3.7
     * tall is too big.
     */
    public static boolean tooBig(LivingEntity caster, LivingEntity target) {
        return target.m_20206_() > caster.m_20206_() * TOO_BIG;
    }

    /**
     * True when the caster has any of the four listed effects or meets the final check on itself.
     */
    public static boolean powerCut(LivingEntity caster) {
        return caster.m_21023_(ModEffects.UNCONSCIOUS.get())
                || caster.m_21023_(xyz.pixelatedw.mineminenomi.init.ModEffects.WATER_WEAKNESS.get())
                || caster.m_21023_(xyz.pixelatedw.mineminenomi.init.ModEffects.KAIROSEKI_WEAKNESS.get())
                || caster.m_21023_(xyz.pixelatedw.mineminenomi.init.ModEffects.HANDCUFFED_KAIROSEKI.get())
                || caster.m_20069_();
    }

    /**
     * Size multiplier from the giant effect: 1 without it, otherwise one SCALE_STEP per level with
     * amplifier 0 counting as one; amplifier 0 gives 1.05 and amplifier 3 gives 1.2.
     */
    public static float scale(LivingEntity caster) {
        MobEffectInstance size = caster.m_21124_(com.garrezo.inomissing.init.MissingEffects.SHIBO_GIANT.get());
        return size == null ? 1F : 1F + (size.m_19564_() + 1) * SCALE_STEP;
    }

    /**
     * Pushes scale() onto the size attribute as a MULTIPLY_BASE modifier of scale - 1, so
     * amplifier 1 adds 0.1 and the base size is multiplied by 1.1; entities without the attribute
     * are skipped.
     */
    public static void sizeUp(LivingEntity caster) {
        AttributeInstance instance = caster.m_21051_((Attribute) AkumaAttributes.SIZE.get());
        if (instance == null) {
            return;
        }
        double want = scale(caster) - 1D;
        AttributeModifier existing = instance.m_22111_(SIZE_ID);
        // Nothing changes, and dimensions are not recomputed, when no modifier exists and none is
        // wanted, or when the existing amount matches within 1e-6, which absorbs float-to-double
        // error.
        if (existing == null ? want == 0D : Math.abs(existing.m_22218_() - want) < 1.0E-6D) {
            return;
        }
        // The old modifier is removed first, so at most one modifier with SIZE_ID is ever present.
        if (existing != null) {
            instance.m_22120_(SIZE_ID);
        }
        // At scale 1 no modifier is added, leaving the base size.
        if (want != 0D) {
            instance.m_22118_(new AttributeModifier(SIZE_ID, "Juicy Giant", want,
                    AttributeModifier.Operation.MULTIPLY_BASE));
        }
        // Recompute the entity's dimensions for the new size.
        caster.m_6210_();
    }

    /**
     * Inverse of scale(): 1.15 gives round(3) - 1 = 2, and scale() at amplifier 2 is 1.15 again.
     * Anything at or below 1.05, 1 included, gives 0, which scale() reads back as 1.05.
     */
    public static int amplifierOf(float scale) {
        return Math.max(0, Math.round((scale - 1F) / SCALE_STEP) - 1);
    }
}
