/*
 * Implements a read-only ability that reports what is stored about the creature or player the user
 * looks at and outlines it. onUseEvent finds the target through target. Only when the user is a
 * server player does it send each line from read as a chat message and mark the target for that
 * player. A non-player user still spawns the film, particles and sound and goes on cooldown. read
 * builds its lines from the devil fruit, stats and ability capabilities and the target's last-hurt
 * fields, using line and none to format each entry. Nothing on the target is changed, and no mob
 * goal wrapper is registered.
 */
package com.garrezo.inomissing.abilities.memomemo;

import com.garrezo.akumalib.api.common.EntityHighlights;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.SizeGrabs;
import com.garrezo.inomissing.entities.MemoFilmEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.WyRegistry;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.stats.IEntityStats;

/**
 * Memories Fil: Rewind - the user pulls the memories of the one they look at
 * into a film and watches it without cutting anything. They learn the fruit,
 * the faction, who hit them last and whom they hit last, and the abilities of
 * a player's bar. For a while they see them through walls.
 */
public class RewindAbility extends Ability {

    /**
     * Full cooldown after a successful read; with no target only 10 is started.
     */
    private static final float COOLDOWN = 300F;

    /**
     * How long the outline lasts; the tooltip shows 200 / 20 = 10 s.
     */
    public static final int OUTLINE_TICKS = 200;

    /**
     * Colour value handed to EntityHighlights.mark for the outline; it is separate from
     * MemoHelper.SEPIA, which colours the glints.
     */
    private static final int SEPIA = -2508934;

    private static final Component STAT_SEEN =
            MissingRegistry.stat("memo_rewind_time", "Seen Through Walls");

    /**
     * The tooltip range 5.0 is the same base reach used in target.
     */
    public static final RegistryObject<AbilityCore<RewindAbility>> INSTANCE =
            MissingRegistry.registerAbility("memo_rewind", "Rewind",
                    (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, RewindAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                                    Pair.of("The user pulls the memories of the one they look at as a film and watches"
                                            + " it without cutting anything. They learn their fruit, their faction, who"
                                            + " hit them last and who they hit last, and the abilities of a player's"
                                            + " bar. The user sees them through walls for a while.", null)))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN),
                                    RangeComponent.getTooltip(5.0F, RangeComponent.RangeType.LINE),
                                    AkumaSourceTooltip.iconless(),
                                    (entity, ability) -> new AbilityStat.Builder(STAT_SEEN, OUTLINE_TICKS / 20)
                                            .withUnit(Component.m_237113_("s")).build().getStatDescription())
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/memo_rewind.png"))
                            .build("inomissing"));

    private final AnimationComponent animationComponent;

    public RewindAbility(AbilityCore<RewindAbility> core) {
        super(core);

        this.animationComponent = new AnimationComponent(this);

        this.addComponents(this.animationComponent);

        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Who got looked at: the first one in sight that isn't a spectator; no
     * protection or fight check is asked.
     */
    public static @Nullable LivingEntity target(LivingEntity entity) {
        // Reach is 5 scaled by sizedRange. A null result, when nothing passes, is turned into a
        // refusal message and a short cooldown by onUseEvent.
        return SizeGrabs.firstInSight(entity, (float) AkumaTargeting.sizedRange(entity, 5.0), INSTANCE.get(),
                living -> !living.m_5833_());
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Server only; on the client nothing is read, sent or started.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        LivingEntity target = target(entity);
        if (target == null) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.nobody_to_touch"));
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }

        // The chat lines and the outline need a ServerPlayer to receive them; for any other user
        // they are skipped, but the rest of the use still runs.
        if (entity instanceof ServerPlayer serverPlayer) {
            // read is called once per use, and its lines are sent in order, header first.
            for (Component line : read(target)) {
                serverPlayer.m_213846_(line);
            }
            // outline the target for this player
            EntityHighlights.mark(serverPlayer, target, OUTLINE_TICKS, SEPIA);
        }

        // The film kind here is PULLED, while Paste uses FALSE for the same helper.
        MemoHelper.film(level, entity, target, MemoFilmEntity.Kind.PULLED);
        MemoHelper.frames(level, target.m_146892_(), 8, 0.25);
        MemoHelper.glints(level, target.m_146892_(), MemoHelper.SEPIA, 6, 0.35);

        level.m_5594_(null, target.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 1.2F, 1.2F);

        this.animationComponent.start(entity, MissingAnimations.MEMO_REWIND, 22);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * The reading of the film: fruit, faction, the last hit both ways, and for
     * a player the abilities on the current bar, one component per line.
     */
    public static List<Component> read(LivingEntity target) {
        // Lines come in a fixed order: header, fruit, faction, struck_by, struck, and then bar for
        // players only. A non-player target yields five lines and a player six.
        List<Component> lines = new ArrayList<>();
        // Header carrying the target's display name, in gold to stand apart from the grey field
        // labels.
        lines.add(Component.m_237110_("ability.inomissing.memo_rewind.read", target.m_5446_()).m_130940_(ChatFormatting.GOLD));

        // A missing capability maps to null; both null and the air item print none.
        Item devilFruit = DevilFruitCapability.get(target).map(IDevilFruit::getDevilFruitItem).orElse(null);
        lines.add(line("fruit", devilFruit == null || devilFruit == Items.f_41852_
                ? none() : devilFruit.m_41466_()));

        // An absent stats capability, an absent faction, or a faction with no registry key all
        // fall through to none.
        lines.add(line("faction", EntityStatsCapability.get(target)
                .flatMap(IEntityStats::getFaction)
                .map(faction -> {
                    ResourceLocation id = WyRegistry.FACTIONS.get().getKey(faction);
                    // Only the key's path is shown, with underscores turned to spaces: a path
                    // a_b_c prints as a b c, and the namespace is dropped.
                    return id == null ? none() : Component.m_237113_(id.m_135815_().replace('_', ' '));
                })
                .orElse(none())));

        // The last entity that hurt the target; null prints none.
        LivingEntity hitBy = target.m_21188_();
        lines.add(line("struck_by", hitBy == null ? none() : hitBy.m_5446_()));

        // The last entity the target hurt, read the same way.
        LivingEntity hitBack = target.m_21214_();
        lines.add(line("struck", hitBack == null ? none() : hitBack.m_5446_()));

        // only a player has a bar
        if (target instanceof Player) {
            // Starts empty and is filled inside the capability lambda; it stays empty when the
            // capability is absent.
            MutableComponent bar = Component.m_237119_();
            AbilityCapability.get(target).ifPresent(data -> {
                boolean first = true;
                // Each bar set holds eight slots, so set 0 reads slots 0 to 7 and set 2 reads 16
                // to 23; empty slots are skipped.
                for (int slot = 0; slot < 8; slot++) {
                    IAbility equipped = data.getEquippedAbility(data.getCombatBarSet() * 8 + slot);
                    if (equipped != null) {
                        // The separator goes before every name but the first, so two abilities
                        // print as A, B with no trailing comma.
                        bar.m_7220_(first ? Component.m_237119_() : Component.m_237113_(", "))
                                .m_7220_(equipped.getCore().getLocalizedName());
                        first = false;
                    }
                }
            });
            // An empty bar, from no capability or no equipped abilities, prints none instead of a
            // blank value.
            lines.add(line("bar", bar.getString().isEmpty() ? none() : bar));
        }

        return lines;
    }

    /**
     * Builds one field line: the translated label for memo_rewind.<field> in grey, followed by the
     * value in white. For example, the field faction uses the key
     * ability.inomissing.memo_rewind.faction.
     */
    private static Component line(String field, Component value) {
        return Component.m_237115_("ability.inomissing.memo_rewind." + field)
                .m_130940_(ChatFormatting.GRAY)
                .m_7220_(value.m_6881_().m_130940_(ChatFormatting.WHITE));
    }

    /**
     * Builds a new component on each call, so styling it in line never touches another line's
     * value.
     */
    private static MutableComponent none() {
        return Component.m_237115_("ability.inomissing.memo_rewind.none");
    }
}
