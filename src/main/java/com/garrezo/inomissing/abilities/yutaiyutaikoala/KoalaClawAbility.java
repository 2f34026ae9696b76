/*
 * Defines a single claw swipe on top of WindUpStrikeAbility. It hands the base class the run
 * length, the strike tick and the cooldown, and fills in two hooks: inForm, which ties the form
 * check to KoalaHelper.isKoala, and strike, which hits each entity that AkumaAim.ahead returns
 * within REACH and plays the swipe sound. Damage goes through this class's own DealDamageComponent
 * and is tagged physical and slash with hardening haki nature. Use also requires any koala form,
 * and AI users get a close-melee goal that activates at REACH.
 */
package com.garrezo.inomissing.abilities.yutaiyutaikoala;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.BeastFx;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Koala Claw: a short wind-up, then one claw swipe across the enemies in
 * front of the user, dealing physical and slash damage.
 */
public class KoalaClawAbility extends WindUpStrikeAbility {

    /**
     * Passed with STRIKE_TICK and COOLDOWN to the base constructor, which times the wind-up and
     * the hit from them.
     */
    public static final int TICKS = 10;
    public static final int STRIKE_TICK = 5;
    private static final float REACH = 3F;
    /**
     * Scaled through AkumaAbilityHelper.scaledDamage both for the hit and for the tooltip, so the
     * shown value matches what is dealt.
     */
    private static final float DAMAGE = 12F;
    private static final float COOLDOWN = 120F; // 6 s

    public static final RegistryObject<AbilityCore<KoalaClawAbility>> INSTANCE = MissingRegistry.registerAbility("koala_claw", "Koala Claw",
            (entry, properties) -> new AbilityCore.Builder<>(entry, properties, AbilityCategory.DEVIL_FRUITS, KoalaClawAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", entry, Pair.of("The user swipes their long koala claws "
                            + "across the enemies in front of them.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/koala_claw.png"))
                    .setSourceType(SourceType.PHYSICAL, SourceType.SLASH)
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(REACH))
                    .build("inomissing"));

    /**
     * The constructor registers this component together with the inherited continuousComponent.
     */
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public KoalaClawAbility(AbilityCore<KoalaClawAbility> core) {
        super(core, TICKS, STRIKE_TICK, COOLDOWN);

        this.addComponents(this.continuousComponent, this.dealDamageComponent);
        this.addCanUseCheck(KoalaHelper.ANY_FORM);
    }

    @Override
    protected boolean inForm(LivingEntity entity) {
        // Reports whether the user is currently in koala form.
        return KoalaHelper.isKoala(entity);
    }

    @Override
    protected void strike(LivingEntity entity, ServerLevel level) {
        // A width of 0.6 makes a broader swipe than the 0.4 used for the Jailer Beating blows.
        for (LivingEntity target : AkumaAim.ahead(entity, REACH, 0.6D, INSTANCE.get())) {
            // Blood effects appear only on targets the hit was actually applied to.
            if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE)))
                BeastFx.blood(level, target);
        }
        // The sound plays even when no target is hit.
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1F, 0.8F);
    }

}
