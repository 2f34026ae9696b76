/*
 * Gives the paper logia a charged self-heal: using it starts a charge of length KEY with the Briah
 * pose, and when that charge ends onHeal heals HEAL at once, starts a timed regeneration, sprays
 * pages and particles and plays a sound. Only then does it start its own cooldown and place a 10
 * second hold on the other Sefer through PasaEvents.SEFER. Use is refused while the user is
 * smudged, and for non-players while they are at full health.
 */
package com.garrezo.inomissing.abilities.pasapasa;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.UseAbilityWrapperGoal;

/**
 * The Sefer marked "Briah" — the world of creation. A charged page that heals the user at
 * once and then regenerates them for a few seconds.
 */
public class SeferBriahAbility extends Ability {
    /**
     * Twelve health points restored at once through heal when the charge ends.
     */
    private static final float HEAL = 12.0f;
    private static final int REGEN_TICKS = 5 * 20;
    /**
     * The tooltip reports REGEN_TICKS / REGEN_EVERY = 100 / 25 = 4 as the regeneration figure and
     * REGEN_TICKS / 20 = 5 as its seconds; both use integer division, so uneven values drop the
     * remainder.
     */
    private static final int REGEN_EVERY = 25;
    /**
     * 900 ticks, 45 s, on the same scale as the 200 tick hold on the other Sefer.
     */
    private static final float COOLDOWN = 900.0f;
    /**
     * One value feeds both the charge tooltip and startCharging, so the two stay in step.
     */
    private static final int KEY = 4;
    /**
     * Pose index handed to the animation component along with the Briah animation.
     */
    private static final int POSE = 11;

    private static final Component STAT_HEAL = Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.heal", "Heal"));
    private static final Component STAT_REGEN = Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.regeneration", "Regeneration"));
    private static final Component STAT_TIME = MissingRegistry.stat("duration", "Duration");

    private final AnimationComponent animationComponent;
    private final ChargeComponent keyComponent;

    public static final RegistryObject<AbilityCore<SeferBriahAbility>> INSTANCE = MissingRegistry.registerAbility("sefer_briah",
            "Sefer Briah", (abilityId, abilityName) -> {
                Component[] descLine = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        Pair.of("The user marks a page with the symbol of creation that heals them, and keeps healing them for a few seconds.", null),
                        Pair.of("Using it puts the other Sefer on a 10 seconds cooldown.", null));
                return new AbilityCore.Builder<SeferBriahAbility>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, SeferBriahAbility::new)
                        .addDescriptionLine(descLine)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(KEY),
                                (entity, ability) -> new AbilityStat.Builder(STAT_HEAL, HEAL)
                                        .withSign("+").withBuff(true).build().getStatDescription(),
                                (entity, ability) -> new AbilityStat.Builder(STAT_REGEN, REGEN_TICKS / REGEN_EVERY)
                                        .withSign("+").withBuff(true).build().getStatDescription(),
                                (entity, ability) -> new AbilityStat.Builder(STAT_TIME, REGEN_TICKS / 20)
                                        .withUnit(Component.m_237113_("s")).build().getStatDescription(),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/sefer_briah.png"))
                        .addGoalWrapper(UseAbilityWrapperGoal::new)
                        .build("inomissing");
            });

    public SeferBriahAbility(AbilityCore<SeferBriahAbility> core) {
        super(core);
        // Fails only for a non-player whose health is at or above its maximum, so AI users never
        // heal at full health; players always pass this check, and the fail carries no message.
        this.addCanUseCheck((entity, ability) ->
                (!(entity instanceof Player) && !(entity.m_21223_() < entity.m_21233_()))
                        ? Result.fail(null) : Result.success());
        this.animationComponent = new AnimationComponent(this);
        // The heal hangs on the charge's end event, not on use, so nothing happens until the
        // charge completes.
        this.keyComponent = new ChargeComponent(this, false)
                .addEndEvent(this::onHeal);
        this.addComponents(this.animationComponent, this.keyComponent);
        // The same smudge check both blocks use and is handed to GreyedSlots.unless, so while
        // smudged the ability cannot start.
        this.addCanUseCheck(PasaHelper::clean);
        GreyedSlots.unless(this, PasaHelper::clean);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A repeat use while charging is ignored, so the charge and animation are not restarted
        // mid-way.
        if (this.keyComponent.isCharging()) return;
        this.keyComponent.startCharging(entity, KEY);
        this.animationComponent.start(entity, MissingAnimations.PASA_SEFER_BRIAH, POSE);
    }

    private void onHeal(LivingEntity entity, IAbility ability) {
        // On the client the method returns here, so the heal, cooldown and Sefer hold all run only
        // on the server.
        if (entity.m_9236_().m_5776_()) return;

        // The pattern match also binds the level needed for the particle calls.
        if (entity.m_9236_() instanceof ServerLevel level) {
            // Heal at once, then regenerate for a few seconds.
            entity.m_5634_(HEAL);
            // Regeneration is handed the pulse spacing and the total length in ticks.
            com.garrezo.inomissing.util.TimedStats.regenerate(entity, REGEN_EVERY, REGEN_TICKS);

            // Centred at 60% of the user's height with 12 pages and a spread of 0.6 times their
            // width; sheets also sends 12 / 3 = 4 slow falling pages.
            PasaHelper.sheets(level, entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.6, 0), 12, entity.m_20205_() * 0.6);
            level.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123748_, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.6, entity.m_20189_(), 14, entity.m_20205_() * 0.6, entity.m_20206_() * 0.4, entity.m_20205_() * 0.6, 0);
            level.m_5594_(null, entity.m_20183_(), net.minecraft.sounds.SoundEvents.f_11887_, net.minecraft.sounds.SoundSource.PLAYERS, 1.0f, 1.6f);
        }

        // Own cooldown, plus a 10 second hold on the other Sefer.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
        // The hold of 200 ticks is the 10 seconds promised in the description, applied to the
        // other Sefer after this one's own cooldown starts.
        PasaEvents.SEFER.hold(entity, this, 200.0f);
    }
}
