/*
 * Gives an ability that holds the user in a 67-tick continuity while two flaming cobra head
 * entities act beside them. On use, the server spawns both heads and records them in the heads
 * list. When the continuity ends, every recorded head is discarded, the list is emptied and the
 * cooldown begins. The heads list is the only state shared between use and end, so the same
 * instance must see both events.
 */
package com.garrezo.inomissing.abilities.hebihebikingcobra;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.entities.SalamanderHeadEntity;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Hebigami-Tsuki: Salamander: two cobras of flames rise out of the ground beside the user
 * and bite the nearby enemies in turn from both sides, setting them on fire.
 */
public class SalamanderAbility extends Ability {
    public static final float DAMAGE = 5.0F;
    public static final int BITES = 3;
    /**
     * Shown in the tooltip and used as the AI goal's maximum distance.
     */
    public static final float RANGE = 10.0F;
    /**
     * Already in seconds, so the tooltip shows it without dividing by 20.
     */
    public static final int BURN_SECONDS = 4;
    public static final int RISE = 8;
    public static final int STRIKE = 14;
    public static final double ASIDE = 1.8;
    public static final int FIRST_BITE = 16;
    public static final int EVERY = 16;
    /**
     * The same value is shown in the tooltip and applied in onEnd, after the hold rather than at
     * use.
     */
    private static final float COOLDOWN = 700.0F;

    /** Total held time, ticks. */
    public static final int HOLD = 67;
    /**
     * Tooltip labels for the advanced stats built in INSTANCE.
     */
    private static final Component STAT_BITES = MissingRegistry.stat("salamander_bites", "Bites");
    private static final Component STAT_RANGE = MissingRegistry.stat("salamander_range", "Range");
    private static final Component STAT_BURN = MissingRegistry.stat("salamander_burn", "Burning");
    /**
     * The description text is registered before the builder so it can be passed to
     * addDescriptionLine. The damage and bite lines show the literal values 30 (through
     * scaledDamage) and 6. The AI wrapper is an area goal with a minimum distance of 0 and a
     * maximum of RANGE.
     */
    public static final RegistryObject<AbilityCore<SalamanderAbility>> INSTANCE = MissingRegistry.registerAbility(
            "hebigami_tsuki_salamander", "Hebigami-Tsuki: Salamander", (id, r) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("Two cobras of flames rise out of the ground beside the user and "
                                + "bite the nearby enemies in turn from both sides, setting them on fire",
                                null));
                return new AbilityCore.Builder<>(id, r, AbilityCategory.DEVIL_FRUITS,
                        SalamanderAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(
                                        AkumaAbilityHelper.scaledDamage(30.0F)),
                                (e, a) -> new AbilityStat.Builder(STAT_BITES, 6)
                                        .build().getStatDescription(),
                                (e, a) -> new AbilityStat.Builder(STAT_RANGE, RANGE)
                                        .withUnit(Component.m_237113_(" blocks"))
                                        .build().getStatDescription(),
                                (e, a) -> new AbilityStat.Builder(STAT_BURN, BURN_SECONDS)
                                        .withUnit(Component.m_237113_("s"))
                                        .build().getStatDescription(),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing",
                                "textures/abilities/hebigami_tsuki_salamander.png"))
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .addGoalWrapper((entity, a) -> new OneShotGoals.Area<>(entity, a)
                                .setMinDistance(0.0F).setMaxDistance(RANGE))
                        .build("inomissing");
            });

    /**
     * The end event alone removes the heads, so they stay only as long as the continuity does.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addEndEvent(this::onEnd);
    /**
     * Heads of the current use. It is filled only on the server, so on the client it stays empty
     * and onEnd's loop does nothing there.
     */
    private final List<SalamanderHeadEntity> heads = new ArrayList<>();
    public SalamanderAbility(AbilityCore<SalamanderAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent);
        this.addCanUseCheck(CobraHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Ignoring use during the hold stops a second pair from spawning while heads still holds
        // the first.
        if (continuousComponent.isContinuous())
            return;
        // Started before the client check, so both sides track the hold and its end event.
        continuousComponent.startContinuity(entity, HOLD);
        // the heads are spawned on the server only
        if (entity.m_9236_().m_5776_())
            return;
        // Exactly two heads are made; the loop index, 0 or 1, is the last constructor argument of
        // each.
        for (int i = 0; i < 2; i++) {
            // The cast back to SalamanderHeadEntity fails at runtime unless sized returns that
            // entity type.
            SalamanderHeadEntity head = (SalamanderHeadEntity) AkumaSpawnSize.sized(new SalamanderHeadEntity(
                    (EntityType<SalamanderHeadEntity>) MissingProjectiles.SALAMANDER_HEAD.get(),
                    entity.m_9236_(), entity, getCore(), i), entity, this);
            // Adds the head to the world so it is tracked and ticked.
            entity.m_9236_().m_7967_(head);
            // Kept so onEnd can find and remove this head.
            heads.add(head);
        }
        // Two sounds are layered at the user's position at the moment the heads appear.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11874_,
                SoundSource.PLAYERS, 1.2F, 0.6F);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11789_,
                SoundSource.PLAYERS, 1.0F, 0.5F);
    }

    /** Dismisses the cobras and starts the cooldown. */
    private void onEnd(LivingEntity entity, IAbility ability) {
        // Discards each head this instance spawned, removing it from the world.
        for (SalamanderHeadEntity head : heads) {
            head.m_146870_();
        }
        // Emptied so the next use starts with no stale references to removed heads.
        heads.clear();
        // Starts the cooldown when the hold ends.
        cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
