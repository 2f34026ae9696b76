/*
 * Takes a scent during a short gesture and hands the chosen creature to HoundPrey. A use starts a
 * GESTURE_TICKS continuity. On the server, once its continue time reaches SCENT_TICK, onTick picks
 * the creature found by KagitsukeAbility.smelt within REACH, or else HoundPrey.lastBitten, and
 * marks it. The sniffed and caught flags are reset by each fresh use and read by onTick and onEnd,
 * and they decide between the full and the short cooldown.
 */
package com.garrezo.inomissing.abilities.inuinuhound;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.abilities.nekonekocheetah.KagitsukeAbility;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;

/**
 * The user takes a scent — what they look at, or what they last bit — and tracks the creature for a long while.
 * It glows when it is near, an arrow shows its way when it is far, and only the user sees its trail.
 */
public class PreyMarkAbility extends Ability {

    /**
     * GESTURE_TICKS and SCENT_TICK count ticks of the continuity: with 16 and 10 the scent is
     * taken at continue time 10, and the gesture then runs six more ticks. REACH is the range
     * given to AkumaTargeting.sightRange.
     */
    public static final int GESTURE_TICKS = 16;
    public static final int SCENT_TICK = 10;
    private static final float REACH = 48F;
    /**
     * PREY and PREY_AWAKENED are the two counts handed to Awakened.pick in onTick and to
     * Awakened.stat in the tooltip.
     */
    public static final int PREY = 1;
    public static final int PREY_AWAKENED = 3;
    private static final float COOLDOWN = 600F;

    private static final Component STAT_TIME = MissingRegistry.stat("prey_mark_time", "Prey Tracked For");
    private static final Component STAT_PREY = MissingRegistry.stat("prey_mark_count", "Prey at Once");

    public static final RegistryObject<AbilityCore<PreyMarkAbility>> INSTANCE = MissingRegistry.registerAbility("hound_prey_mark", "Prey Mark", (id, name) -> {
        var description = AbilityHelper.registerDescriptionText("inomissing", id,
                Pair.of("The user takes the scent of the creature they look at, even through walls,"
                        + " or else of the last one they bit. For a long while they can follow it"
                        + " anywhere, it glows when near, an arrow on the screen shows its way when"
                        + " far, and the user alone sees its trail.", null));
        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, PreyMarkAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                        (prev, entity) -> new AbilityStat.Builder(STAT_TIME, 90)
                                .withUnit(Component.m_237113_("s")).build().getStatDescription(),
                        Awakened.stat(STAT_PREY, PREY, PREY_AWAKENED, null))
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/hound_prey_mark.png"))
                .addGoalWrapper(ActiveBuffAbilityWrapperGoal::new)
                .build("inomissing");
    });

    /**
     * Only tick and end events are registered; the use event starts the continuity directly with
     * startContinuity.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    /**
     * sniffed limits the scent to one attempt per gesture; caught records whether that attempt
     * marked anything, for onEnd.
     */
    private boolean sniffed;
    private boolean caught;

    public PreyMarkAbility(AbilityCore<PreyMarkAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent);
        this.addCanUseCheck(HoundHelper.ANY_FORM);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A use during a running gesture does nothing, so the flags are not reset midway and the
        // scent is not taken twice.
        if (this.continuousComponent.isContinuous()) {
            return;
        }
        this.sniffed = false;
        this.caught = false;
        this.continuousComponent.startContinuity(entity, GESTURE_TICKS);
        // The low-pitched sound marks the start of the sniff; onTick plays the same sound at pitch
        // 1 on success.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11951_, SoundSource.PLAYERS, 1F, 0.7F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // The scent is taken once, partway through the gesture, on the server.
        if (this.sniffed || this.continuousComponent.getContinueTime() < SCENT_TICK || entity.m_9236_().m_5776_()) {
            return;
        }
        this.sniffed = true;

        // The creature looked at comes first, else the last one bitten.
        var target = KagitsukeAbility.smelt(entity, AkumaTargeting.sightRange(entity, REACH));
        // A null from smelt falls back to the last creature this user bit, and a null from both
        // lookups returns here with caught still false.
        if (target == null) {
            target = HoundPrey.lastBitten(entity);
        }
        if (target == null) {
            return;
        }
        // caught is set before the mark, so onEnd gives the full COOLDOWN whenever any target was
        // found.
        this.caught = true;
        HoundPrey.mark(entity, target, Awakened.pick(entity, PREY, PREY_AWAKENED));
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11951_, SoundSource.PLAYERS, 1F, 1F);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12619_, SoundSource.PLAYERS, 0.6F, 0.7F);
    }

    /**
     * caught is also false when the gesture ends before SCENT_TICK, so that case and a failed
     * lookup both wait 10 ticks instead of 600.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        // A sniff that caught nothing only waits briefly.
        this.cooldownComponent.startCooldown(entity, this.caught ? COOLDOWN : 10F);
    }

}
