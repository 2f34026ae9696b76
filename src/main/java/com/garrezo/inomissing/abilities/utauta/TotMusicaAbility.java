/*
 * Registers the Tot Musica ability, which works only in the user's own dream, only for a server
 * player, and only after a two-use confirmation. The first use records the tick and sends a
 * warning message. A second use within 100 ticks starts a 12-tick sing phase of dark note
 * particles. After that, the Tot Musica entity spawns at the dream's stage centre if the same
 * dream is still sung and has none yet. The warned tick and the singing flag are per-instance
 * state that gate repeat uses, and the dream's totMusica UUID, set in appear, blocks a second Tot
 * Musica in that dream.
 */
package com.garrezo.inomissing.abilities.utauta;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.entities.UtaTotMusicaEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class TotMusicaAbility extends Ability {
    /**
     * Confirmation window in ticks (5 s): the second use must come at most 100 ticks after the
     * warning.
     */
    private static final int SURE_TICKS = 100;
    private static final Component STAT_HEALTH = Component.m_237115_(
            MissingRegistry.registerAbilityName("stat.name.tot_musica_health", "Tot Musica Health"));

    public static final RegistryObject<AbilityCore<TotMusicaAbility>> INSTANCE = MissingRegistry.registerAbility("tot_musica",
            "Tot Musica", (abilityId, properties) -> new AbilityCore.Builder<>(abilityId, properties,
                    AbilityCategory.DEVIL_FRUITS, TotMusicaAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId,
                                    Pair.of("In Uta World, the user sings the forbidden song. Tot Musica appears, absorbs the user and attacks everyone in the dream. The user can do nothing more and the voice gauge empties twice as fast", null),
                                    Pair.of("If Tot Musica is defeated, the dream ends and the user is defeated with it. It must be used twice in a row to confirm", null)))
                            .addAdvancedDescriptionLine(
                                    AbilityDescriptionLine.NEW_LINE,
                                    (entity, ability) -> new AbilityStat.Builder(STAT_HEALTH, 300F)
                                            .build()
                                            .getStatDescription(),
                                    AkumaSourceTooltip.iconless())
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/tot_musica.png"))
                            .build("inomissing"));

    /**
     * Ticks of singing before Tot Musica appears; it is also the number of particle bursts, one
     * per tick.
     */
    private static final int APPEARS = 12;
    /**
     * Pose length; it runs 8 ticks past the appearance at tick 12.
     */
    private static final int POSE_TICKS = 20;

    /**
     * Tick count of the last warning; it starts at -100.
     */
    private int warned = -100;
    /**
     * True during the 12-tick song; it makes further uses do nothing, so only one appearance is
     * queued.
     */
    private boolean singing;
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public TotMusicaAbility(AbilityCore<TotMusicaAbility> core) {
        super(core);
        this.addComponents(this.animationComponent);
        this.addCanUseCheck(UtaHelper::inOwnDream);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        UtaDreams.Dream dream = UtaDreams.sungBy(entity);
        // The use does nothing unless all of these hold: a server level, a server player, a dream
        // sung by the user, no Tot Musica in that dream, and no song in progress.
        if (entity.m_9236_() instanceof ServerLevel level
                && entity instanceof ServerPlayer player
                && dream != null && dream.totMusica == null && !this.singing) {
            // Example: warned at 2000, a second use at 2060 gives 60, which is at most 100, and
            // confirms. A use at 2150 gives 150 and warns again, restarting the window. The
            // tickCount >= warned test rejects a count below the stored one.
            if (entity.f_19797_ - this.warned <= SURE_TICKS && entity.f_19797_ >= this.warned) {
                this.singing = true;
                this.animationComponent.start(entity, MissingAnimations.UTA_TOT_MUSICA, POSE_TICKS);
                float size = AkumaSize.size(entity);
                for (int i = 0; i < APPEARS; i++) {
                    int slot = i;
                    // Task i runs i ticks later, so the bursts fall on ticks 0 to 11.
                    AkumaTickQueue.runIn(i, () -> {
                        if (player.m_6084_()) {
                            // dark notes swirl out around the singer
                            double angle = slot * 0.8D;
                            // Each burst turns 0.8 radians further and leaves from 8/9 of the
                            // player's height with horizontal speed 0.06.
                            Vec3 chest = player.m_20182_().m_82520_(0D, player.m_20206_() * (8D / 9D), 0D);
                            UtaParticles.notTo(player, () -> UtaParticles.darkNotes(level, chest, 1, 0.1D,
                                    new Vec3(Math.cos(angle) * 0.06D, 0.04D, Math.sin(angle) * 0.06D), size));
                        }
                    });
                }
                // On tick 12 the flag clears whether or not Tot Musica appears. sungBy is asked
                // again and compared by identity, so a dream that ended or was replaced during the
                // song gets nothing.
                AkumaTickQueue.runIn(APPEARS, () -> {
                    this.singing = false;
                    UtaDreams.Dream live = UtaDreams.sungBy(player);
                    if (player.m_6084_() && live == dream && dream.totMusica == null) {
                        this.appear(level, player, dream);
                    }
                });
            } else {
                this.warned = entity.f_19797_;
                player.m_5661_(Component.m_237115_("ability.inomissing.tot_musica.sure"), true);
            }
        }
    }

    private void appear(ServerLevel level, ServerPlayer singer, UtaDreams.Dream dream) {
        UtaTotMusicaEntity tot = MissingMobs.UTA_TOT_MUSICA.get().m_20615_(level);
        // If creation returns null, nothing spawns; singing is already false, so the user can try
        // again.
        if (tot == null) {
            return;
        }
        Vec3 centre = UtaStage.middle(dream.centre, dream.scale);
        // The singer is dismounted before rise takes them.
        singer.m_8127_();
        tot.rise(singer, dream.id, centre, dream.scale);
        level.m_7967_(tot);
        // The UUID is stored after the spawn, and later uses then fail the totMusica == null
        // check.
        dream.totMusica = tot.m_20148_();
        // 60 notes at 4 * scale above the centre, with a spread of 4 * scale; a scale of 2 puts
        // them 8 blocks up.
        UtaHelper.notes(level, centre.m_82520_(0D, 4D * dream.scale, 0D), 60, 4D * dream.scale);
        level.m_5594_(null, singer.m_20183_(), SoundEvents.f_12563_, SoundSource.HOSTILE,
                2F, 0.6F);
        // The message goes to each player in this level who is dreaming this dream's id.
        for (ServerPlayer player : level.m_6907_()) {
            if (UtaDreams.dreaming(player.m_20148_(), dream.id)) {
                player.m_5661_(Component.m_237115_("ability.inomissing.tot_musica.rises"), false);
            }
        }
    }
}
