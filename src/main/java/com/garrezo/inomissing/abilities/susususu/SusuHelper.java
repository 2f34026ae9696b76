package com.garrezo.inomissing.abilities.susususu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.HakiCost;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.abilities.haki.HakiHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.helpers.ItemsHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.projectileextra.ProjectileExtrasCapability;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/** Shared constants, checks and tooltip factories for the Susu Susu no Mi abilities. */
public final class SusuHelper
{
    /**
     * Slow lasts 60 ticks, 3 seconds at 20 ticks per second; the tooltip divides this by 20 to
     * show 3.0s.
     */
    public static final int SLOW_TICKS = 60;
    /**
     * Amplifier 3 is the fourth level of Slowness, matching the "Slowness IV" stat label.
     */
    public static final int SLOW_AMPLIFIER = 3;

    private static final Component STAT_SLOWNESS = MissingRegistry.stat("susu_slowness", "Slowness IV");
    private static final Component STAT_TIME = MissingRegistry.stat("duration", "Duration");

    private SusuHelper() { }

    /**
     * A point at the caster's side, {@code height} body sizes above its feet and one body size
     * forward. Useful for particles emitted by the soot body.
     */
    public static Vec3 hand(LivingEntity caster, double height)
    {
        // Offsets scale with the caster's size.
        var width = AkumaSize.size(caster);
        // The side vector is the look vector turned a quarter turn about the vertical axis, with
        // its height dropped.
        var look = caster.m_20154_();
        var side = new Vec3(-look.f_82481_, 0, look.f_82479_);
        // Looking straight up or down leaves no horizontal part, so the side offset falls back to
        // zero instead of normalising a near-zero vector.
        var sideUnit = side.m_82556_() > 1.0E-4 ? side.m_82541_() : Vec3.f_82478_;
        // With size 1 and height 0.8 the point is 0.8 above the feet, 0.3 to the side and 1 along
        // the look direction.
        return caster.m_20182_().m_82520_(0, height * width, 0).m_82549_(sideUnit.m_82490_(0.3 * width))
                .m_82549_(look.m_82490_(width));
    }

    /** Whether {@code caster} has the soot logia passive. */
    public static boolean isSoot(LivingEntity caster)
    {
        // A caster without the ability capability counts as not soot.
        return AbilityCapability.get(caster).map(a ->
                a.getPassiveAbility(SusuLogiaAbility.INSTANCE.get()) != null).orElse(false);
    }

    /** Whether {@code target} is under Kairoseki Weakness or Kairoseki handcuffs. */
    public static boolean powerCut(LivingEntity target)
    {
        return target.m_21023_(ModEffects.KAIROSEKI_WEAKNESS.get())
                || target.m_21023_(ModEffects.HANDCUFFED_KAIROSEKI.get());
    }

    /**
     * Size-rule hit that also slows the target when it lands.
     *
     * @return whether the hit landed
     */
    public static boolean swarmHit(LivingEntity caster, LivingEntity target, AbilityCore<?> source, float damage)
    {
        // Nothing is applied, not even the slow, when the caster may not fight the target.
        if (!AkumaAim.mayFight(caster, target, source)) return false;
        var landed = SizeRule.hurt(caster, source, target, TechniqueSource.of(caster, source),
                AkumaAbilityHelper.scaledDamage(damage));
        if (!landed) return false;

        // The slow is applied only after the hurt call reports a landed hit, so blocked or negated
        // hits never slow.
        target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, SLOW_TICKS, SLOW_AMPLIFIER), caster);
        return true;
    }

    public static AbilityDescriptionLine.IDescriptionLine slownessTooltip()
    {
        // Built at tooltip time, so the shown seconds always follow SLOW_TICKS.
        return (player, ability) -> new AbilityStat.Builder(STAT_SLOWNESS, SLOW_TICKS / 20F)
                .withUnit(Component.m_237113_("s")).build().getStatDescription();
    }

    public static AbilityDescriptionLine.IDescriptionLine duration(int ticks)
    {
        // Ticks are shown as seconds; 100 ticks shows as 5.0s.
        return (player, ability) -> new AbilityStat.Builder(STAT_TIME, ticks / 20F)
                .withUnit(Component.m_237113_("s")).build().getStatDescription();
    }

    /**
     * Whether {@code source} can reach the real body: tagged damage types, logia-bypassing or
     * haki-carrying sources, and sources carried by Kairoseki or haki-bearing projectiles and
     * weapons.
     */
    public static boolean undoesSoot(DamageSource source)
    {
        // Tagged damage types pass before any handler or haki check runs.
        if (source.m_269533_(DamageTypeTags.f_268738_))
            return true;

        var handler = IDamageSourceHandler.getHandler(source);
        // The handler is tested only when present and initialised; haki carried by the source
        // passes even without a handler.
        if (handler != null && handler.isInitialized() && handler.isBypassingLogia()
                || HakiCost.carriesHaki(source))
            return true;

        // Kairoseki- and haki-bearing projectiles, and direct attacks by an attacker using
        // hardening, imbuing or a Kairoseki weapon.
        var direct = source.m_7640_();
        if (direct instanceof Projectile projectile)
        {
            // A projectile without the extras capability counts as not unstoppable.
            var unstoppable = ProjectileExtrasCapability.get(projectile).map(p ->
                    p.isProjectileBusoshokuImbued() || p.isProjectileBusoshokuShrouded()
                            || ItemsHelper.isKairosekiWeapon(p.getWeaponUsed())).orElse(false);
            if (unstoppable)
                return true;
        }

        // The attacker's own hardening, imbuing or held Kairoseki weapon counts only for direct
        // hits; a projectile from that attacker that was not itself marked falls through to false.
        if (source.m_7639_() instanceof LivingEntity attacker && (direct == attacker || direct == null))
            return HakiHelper.hasHardeningActive(attacker) || HakiHelper.hasImbuingActive(attacker)
                    || ItemsHelper.isKairosekiWeapon(attacker.m_21205_());

        return false;
    }

    /** Bursts soot particles at {@code pos}. */
    public static void soot(ServerLevel level, Vec3 pos, int count, double spread)
    {
        // Vertical spread is 60% of horizontal, so bursts are flatter than wide.
        ParticleBursts.burst(level, MissingParticles.SUSU, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                count, spread, spread * 0.6, spread, 0.05);
    }
}
