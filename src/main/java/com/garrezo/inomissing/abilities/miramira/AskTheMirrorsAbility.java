/*
 * Asks every mirror which players passed it, for a server-side use of the ability. The use plays a
 * gesture, schedules a particle ring and starts the cooldown. Only a player user then gets the
 * report. Every entry of every mirror's seen list is merged into one list, newest recorded value
 * first. At most LINES of them are sent to the player, or a single "nobody" message when there are
 * none.
 */
package com.garrezo.inomissing.abilities.miramira;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * <b>Demander aux miroirs</b> - chaque miroir du monde rapporte au lanceur quels joueurs sont passes
 * devant lui, il y a combien de temps et ou.
 */
public class AskTheMirrorsAbility extends Ability {

    /**
     * Applied on every server-side use, whether or not the user is a player, and shown in the
     * tooltip through CooldownComponent.getTooltip.
     */
    private static final float COOLDOWN = 100.0F;
    /**
     * Cap on the sighting messages sent. The whole list is sorted first, so the eight newest
     * entries win.
     */
    private static final int LINES = 8;

    public static final RegistryObject<AbilityCore<AskTheMirrorsAbility>> INSTANCE = MissingRegistry.registerAbility("mira_ask", "Ask the Mirrors", (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, AskTheMirrorsAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of("Every mirror of the world tells the user which players passed in front of it, how long ago and where.", null)))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), AkumaSourceTooltip.iconless())
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/mira_ask.png"))
            .build("inomissing"));

    private final AnimationComponent animationComponent;

    public AskTheMirrorsAbility(AbilityCore<AskTheMirrorsAbility> core) {
        super(core);

        this.animationComponent = new AnimationComponent(this);

        this.addComponents(this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /** "42 s" / "3 min" / "1 h" selon l'anciennete, en ticks. */
    public static String ago(long gameTicks) {
        // Negative counts clamp to 0, and integer division truncates. Example: 2500 ticks gives
        // 125 s, which shows as "2 min". 80000 ticks gives 4000 s, which shows as "1 h".
        long seconds = Math.max(0, gameTicks) / 20L;
        if (seconds < 60) return seconds + " s";
        if (seconds < 3600) return (seconds / 60) + " min";
        return (seconds / 3600) + " h";
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        // Replaces any running animation with MIRA_ASK for 16 ticks.
        MiraGestures.play(entity, this.animationComponent, MissingAnimations.MIRA_ASK, 16);
        // The ring appears 10 ticks later, in front of the user's eyes and scaled to their size.
        MiraGestures.ring(level, MiraGestures.before(entity), MiraGestures.grow(entity), 10);

        // Started before the player check, so a non-player user pays the cooldown and gets no
        // report.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);

        if (!(entity instanceof ServerPlayer player)) return;

        // chaque miroir du monde parle, le plus recent d'abord
        List<Component> lines = new ArrayList<>();
        // Kept parallel to lines: when.get(i) is the recorded value behind lines.get(i). Both
        // lists are inserted at the same index so they stay aligned.
        List<Long> when = new ArrayList<>();
        var mirrors = MiraMirrors.of(level.m_7654_());
        for (MiraMirrors.Mirror mirror : mirrors.all()) {
            for (Map.Entry<?, Long> seen : mirror.seen) {
                int at = 0;
                while (at < when.size() && when.get(at) >= seen.getValue()) at++;
                when.add(at, seen.getValue());
                // The message arguments are the entry key, the age text from ago, and the mirror
                // position's m_123344_() value. The age is the level's m_46467_() minus the
                // recorded value.
                lines.add(at, Component.m_237110_("ability.inomissing.mira.saw",
                        seen.getKey(), ago(level.m_46467_() - seen.getValue()), mirror.pos.m_123344_()));
            }
        }
        // The limit applies only after every entry has been sorted in.
        lines.stream().limit(LINES).forEach(player::m_213846_);
        if (lines.isEmpty())
            player.m_213846_(Component.m_237115_("ability.inomissing.mira.saw_nobody"));
        // Reached on every player path, whether or not sightings were sent.
        player.m_6330_(SoundEvents.f_276532_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }
}
