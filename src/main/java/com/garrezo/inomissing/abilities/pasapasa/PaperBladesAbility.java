/*
 * Defines a repeater ability that throws a volley of paper-sheet projectiles where the user aims.
 * RepeaterAbility drives the volley: it reads getMaxTriggers, getTriggerInterval and
 * getRepeaterCooldown for counts and timing, and on each trigger runs the custom shoot logic set
 * in the constructor. That logic fires one projectile through the inherited projectile component
 * and plays a sound. Each projectile is built by getProjectileFactory. The start event of the
 * inherited continuous component plays the throwing animation.
 */
package com.garrezo.inomissing.abilities.pasapasa;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.projectiles.PasaSheetProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.RepeaterAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.RepeaterAbilityWrapperGoal;

/** Paper Blades — 12 aimed sheet throws (RepeaterAbility). */
public class PaperBladesAbility extends RepeaterAbility {

    /**
     * Number of throws per use, also shown as the Sheets stat in the tooltip, so a change here
     * updates both.
     */
    private static final int SHEETS = 12;
    /**
     * Passed to the animation component as the animation length argument when the volley starts.
     */
    private static final int POSE = 27;
    /**
     * Gap between throws, returned by getTriggerInterval, so the twelve triggers are spaced 2
     * ticks apart.
     */
    private static final int INTERVAL = 2;
    private static final float DAMAGE = 3.0F;
    private static final float SPEED = 2.6F;
    private static final float SPREAD = 3.0F;
    /**
     * Used by the cooldown tooltip and by getRepeaterCooldown, so both stay in step.
     */
    private static final float COOLDOWN = 200.0F;

    /**
     * Label for the sheet count stat line built in the advanced description.
     */
    private static final Component STAT_SHEETS = Component.m_237115_(
            MissingRegistry.registerAbilityName("stat.name.sheets", "Sheets"));

    /**
     * Registers the ability core with a RepeaterAbilityWrapperGoal for mob use; the damage tooltip
     * shows DAMAGE after AkumaAbilityHelper.scaledDamage.
     */
    public static final RegistryObject<AbilityCore<PaperBladesAbility>> INSTANCE = MissingRegistry.registerAbility(
            "paper_blades", "Paper Blades",
            (id, name) -> {
                var descRef = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("The user throws a volley of sheets of paper as sharp as blades where they are looking.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, PaperBladesAbility::new)
                        .addDescriptionLine(descRef)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                (entity, ability) -> new AbilityStat.Builder(STAT_SHEETS, SHEETS).build().getStatDescription(),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/paper_blades.png"))
                        .setSourceType(SourceType.PROJECTILE)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .addGoalWrapper(RepeaterAbilityWrapperGoal::new)
                        .build("inomissing");
            });

    /**
     * Created at field initialisation so it exists before the constructor adds it as a component.
     */
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public PaperBladesAbility(AbilityCore<PaperBladesAbility> core) {
        super(core);

        this.addComponents(this.animationComponent);

        // continuousComponent is inherited from RepeaterAbility; the animation starts from its
        // start event, not from each throw.
        this.continuousComponent.addStartEvent(this::onStart);
        this.continuousComponent.addEndEvent(this::onEnd);

        // Replaces the default throw with shoot, which adds a sound to each projectile fired.
        this.setCustomShootLogic(this::shoot);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, MissingAnimations.PASA_PAPER_BLADES, POSE);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
    }

    /**
     * Runs once per trigger: fires one projectile at SPEED with SPREAD as the spread value, then
     * plays a sound at the user's block position.
     */
    private void shoot(LivingEntity entity) {
        this.projectileComponent.shoot(entity, SPEED, SPREAD);
        // Pitch is 1.5 plus 0.3 times the float from m_217043_().m_188501_(), so consecutive
        // throws can sound slightly different.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11713_,
                SoundSource.PLAYERS, 0.9F, 1.5F + entity.m_217043_().m_188501_() * 0.3F);
    }

    @Override
    public int getMaxTriggers() {
        return SHEETS;
    }

    @Override
    public int getTriggerInterval() {
        return INTERVAL;
    }

    @Override
    public float getRepeaterCooldown() {
        return COOLDOWN;
    }

    @Override
    public PasaSheetProjectile getProjectileFactory(LivingEntity entity) {
        return new PasaSheetProjectile(MissingProjectiles.PASA_SHEET.get(), entity.m_9236_(), entity,
                this, PasaSheetProjectile.Kind.SHEET, DAMAGE, null);
    }

}
