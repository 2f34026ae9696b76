/*
 * Makes a Dalmatian-form user dart at one target and bite it with an armour-piercing hit that
 * makes the target bleed. On the server, mayStart looks for the target and charges the shared
 * Shigan resource. onStart launches the dart. windUp decides when the user is close enough and
 * then halts them, and strike lands the bite. The chosen target lives in a field from mayStart
 * until onEnd clears it, so the hooks between depend on it being set.
 */
package com.garrezo.inomissing.abilities.inuinudalmatian;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SixPowersTechniques;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.abilities.rokushiki.ShiganAbility;
import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.AbilityDamageSource;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/** A Shigan-fast bite that goes through armour and makes the target bleed. */
public class KibaShiganAbility extends WindUpStrikeAbility {

    /**
     * Search range for picking a target, also used as the activation distance for the mob melee
     * goal.
     */
    private static final float REACH = 4.0F;
    /**
     * Speed of the launch vector; the direction toward the target is normalised and then scaled by
     * this.
     */
    private static final double DART_SPEED = 1.6;
    /**
     * Distance the user must be within for windUp to pass its reach check.
     */
    private static final double BITE_REACH = 1.0;

    /**
     * Passed to the wind-up base together with BITE_AT and COOLDOWN; TICKS is also added to
     * COOLDOWN when spending the Shigan resource.
     */
    public static final int TICKS = 6;
    public static final int BITE_AT = 4;

    /**
     * Base damage, scaled through AkumaAbilityHelper.scaledDamage both for the tooltip and for the
     * actual hit.
     */
    private static final float DAMAGE = 12.0F;
    /**
     * Shown as Math.round(0.4 * 100) = 40% in the tooltip.
     */
    private static final float PIERCING = 0.4F;
    /**
     * Bleeding length in ticks, shown as 60 / 20 = 3 s.
     */
    private static final int BLEED_TICKS = 60;

    private static final float COOLDOWN = 160.0F;

    private static final Component STAT_PIERCING = MissingRegistry.stat("kiba_shigan_piercing", "Through Armour");
    private static final Component STAT_BLEED = MissingRegistry.stat("kiba_shigan_bleed", "Bleeding");

    public static final RegistryObject<AbilityCore<KibaShiganAbility>> INSTANCE = MissingRegistry.registerAbility(
            "kiba_shigan", "Kiba Shigan", (id, name) -> new AbilityCore.Builder<KibaShiganAbility>(id, name, AbilityCategory.DEVIL_FRUITS, KibaShiganAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, Pair.of("While in the hybrid form, the user darts at the enemy and bites it as fast as a Shigan, "
                            + "the fangs go through the armour and the wound bleeds", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            (e, a) -> new AbilityStat.Builder(STAT_PIERCING, Math.round(PIERCING * 100)).withUnit(Component.m_237113_("%")).build().getStatDescription(),
                            (e, a) -> new AbilityStat.Builder(STAT_BLEED, BLEED_TICKS / 20).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/kiba_shigan.png"))
                    .setUnlockCheck(SixPowersTechniques.afterSixPowers(DalmatianHelper::hasFruit, ShiganAbility.INSTANCE))
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .setSourceType(SourceType.PHYSICAL)
                    .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<KibaShiganAbility>(mob, core).setActivationDistance(REACH))
                    .build("inomissing"));

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    /**
     * Set by mayStart and cleared by onEnd; onStart, windUp and strike read it without a null
     * check.
     */
    private @Nullable LivingEntity target;

    public KibaShiganAbility(AbilityCore<KibaShiganAbility> core) {
        super(core, TICKS, BITE_AT, COOLDOWN);

        this.addComponents(this.continuousComponent, this.dealDamageComponent);
        this.addCanUseCheck(DalmatianHelper.HEAVY_POINT);
        // The shared Shigan state must be free, and mayStart later spends it.
        this.addCanUseCheck(DalmatianEvents.SHIGAN::free);
        this.addCanUseCheck(SixPowersTechniques.knowsSixPowers(ShiganAbility.INSTANCE));
    }

    public static boolean isBiting(LivingEntity entity) { return Techniques.isRunning(entity, INSTANCE.get()); }

    @Override
    protected boolean mayStart(LivingEntity entity) {
        // Targeting and resource spending run on the server only, so client calls never start the
        // strike.
        if (entity.m_9236_().m_5776_()) return false;
        this.target = AkumaTargeting.firstInSight(entity, REACH, t -> AkumaAim.mayFight(entity, t, INSTANCE.get()));
        if (this.target == null) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.needs_target"));
            // Failing to find a target still costs a short 10-tick cooldown, so repeated presses
            // are throttled.
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return false;
        }
        // Passes 6 + 160 = 166 ticks, covering the strike plus its cooldown.
        DalmatianEvents.SHIGAN.spend(entity, this, TICKS + COOLDOWN);
        return true;
    }

    @Override
    protected void onStart(LivingEntity entity) {
        Vec3 to = this.target.m_20182_().m_82546_(entity.m_20182_());
        // A squared length of 1e-4 or less means the positions nearly coincide, and normalising
        // would be unstable, so the dart is zero. Example: a target 3 blocks east gives (3,0,0),
        // which becomes (1.6,0,0).
        Vec3 dart = to.m_82556_() > 1.0E-4 ? to.m_82541_().m_82490_(DART_SPEED) : Vec3.f_82478_;
        // The vertical part is raised to at least 0.1, so a flat or downward dart still lifts
        // slightly.
        AbilityHelper.setDeltaMovement(entity, dart.f_82479_, Math.max(0.1, dart.f_82480_), dart.f_82481_);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.8F);
    }

    @Override protected boolean inForm(LivingEntity entity) { return true; }

    @Override
    protected boolean windUp(LivingEntity entity, ServerLevel level) {
        // Returns false while the target is still beyond BITE_REACH.
        if (!DalmatianHelper.reaches(entity, this.target, BITE_REACH, INSTANCE.get())) return false;
        // Once in reach, horizontal motion stops and upward motion is cut to zero, while falling
        // is kept.
        AbilityHelper.setDeltaMovement(entity, 0, Math.min(0, entity.m_20184_().f_82480_), 0);
        return true;
    }

    @Override protected void onEnd(LivingEntity entity) { this.target = null; }

    @Override
    protected void strike(LivingEntity entity, ServerLevel level) {
        LivingEntity target = this.target;
        AbilityDamageSource source = dealDamageComponent.getDamageSource(entity);
        // Piercing is added to this source before it is used, so only this bite goes through
        // armour.
        IDamageSourceHandler.getHandler(source).addAbilityPiercing(PIERCING, getCore());
        // Bleeding is applied only when the hit registers, while the particles and sound below
        // play either way.
        if (dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE), source))
            target.m_147207_(new MobEffectInstance(ModEffects.BLEEDING.get(), BLEED_TICKS, 0, false, true), entity);
        level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20227_(0.6), target.m_20189_(), 16, 0.25, 0.3, 0.25, 0.35);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_11865_, SoundSource.PLAYERS, 1.0F, 1.5F);
    }
}
