/*
 * Registers the Musical Note Soldiers ability. On use, the server spawns four soldier entities in
 * a fan in front of the user. Use is gated by UtaHelper.inDreamOrAwake. The use event pays the
 * outside cost and makes room for the soldiers. It then places each soldier on the ground, moves
 * it to free space, and queues a delayed particle burst from the user to that soldier. The
 * cooldown depends on whether the user is singing a dream at the moment of use, and the public
 * SLIM, FAT and SHOT constants and the static awakenedFactor can be read from outside the class.
 */
package com.garrezo.inomissing.abilities.utauta;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaRoom;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.entities.UtaNoteSoldierEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

public class NoteSoldiersAbility extends Ability {
    /**
     * Number of soldiers per use; it also sets the fan spread, the count handed to makeRoom and
     * the tooltip value.
     */
    private static final int COUNT = 4;
    /**
     * Soldier lifetime in ticks, passed to form; the tooltip shows 500 / 20 = 25 s by integer
     * division.
     */
    private static final int LIFE = 500;
    /**
     * Cooldown in ticks used when the user is singing a dream.
     */
    private static final float COOLDOWN = 600F;
    /**
     * Cooldown used when no dream is sung by the user; the tooltip shows it as 300 / 20 = 15 s.
     */
    private static final float OUTSIDE_COOLDOWN = 300F;
    private static final float OUTSIDE_COST = 25F;
    /**
     * Multiplier applied in the tooltip to fat soldier damage (5 to 10) and note damage (4 to 8),
     * and returned by awakenedFactor for an awakened entity.
     */
    private static final double AWAKENED = 2D;

    public static final double SLIM_HEALTH = 24D;
    public static final double SLIM_DAMAGE = 7D;
    public static final double FAT_HEALTH = 40D;
    public static final double FAT_DAMAGE = 5D;
    public static final float SHOT_DAMAGE = 4F;

    private static final Component STAT_SOLDIERS = Component.m_237115_(
            MissingRegistry.registerAbilityName("stat.name.uta_soldiers", "Soldiers"));
    private static final Component STAT_FAT_DAMAGE = Component.m_237115_(
            MissingRegistry.registerAbilityName("stat.name.uta_fat_damage", "Fat Soldier Damage"));
    private static final Component STAT_NOTE_DAMAGE = Component.m_237115_(
            MissingRegistry.registerAbilityName("stat.name.uta_note_damage", "Note Damage"));
    private static final Component STAT_OUTSIDE_COOLDOWN = MissingRegistry.stat("uta_outside_cooldown", "Awakened, Cooldown Outside");
    private static final Component STAT_LIFE = Component.m_237115_(
            MissingRegistry.registerAbilityName("stat.name.uta_soldier_time", "Soldier Time"));

    /**
     * Each Awakened.either pair chooses between two suppliers. The first supplier of the cooldown
     * pair yields null, so only the second case shows the 15 s line. The damage pair shows either
     * the helper-scaled 7 or a flat 14, which is 7 times AWAKENED.
     */
    public static final RegistryObject<AbilityCore<NoteSoldiersAbility>> INSTANCE = MissingRegistry.registerAbility("note_soldiers",
            "Musical Note Soldiers", (abilityId, properties) -> new AbilityCore.Builder<>(abilityId, properties,
                    AbilityCategory.DEVIL_FRUITS, NoteSoldiersAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId,
                                    Pair.of("In Uta World, the user calls soldiers shaped like musical notes that fight for the user. A soldier that is struck down scatters into notes and forms again", null)))
                            .addAdvancedDescriptionLine(
                                    AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN),
                                    Awakened.either(
                                            (entity, ability) -> null,
                                            (entity, ability) -> new AbilityStat.Builder(STAT_OUTSIDE_COOLDOWN, OUTSIDE_COOLDOWN / 20F)
                                                    .withUnit(ModI18nAbilities.DESCRIPTION_STAT_UNIT_SECONDS)
                                                    .build()
                                                    .getStatDescription()),
                                    Awakened.either(
                                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(7F)),
                                            (entity, ability) -> new AbilityStat.Builder(ModI18nAbilities.DESCRIPTION_STAT_NAME_DAMAGE, 14F)
                                                    .build()
                                                    .getStatDescription()),
                                    (entity, ability) -> new AbilityStat.Builder(STAT_SOLDIERS, COUNT)
                                            .build()
                                            .getStatDescription(),
                                    Awakened.stat(STAT_FAT_DAMAGE, (float) FAT_DAMAGE, (float) (FAT_DAMAGE * AWAKENED), null),
                                    Awakened.stat(STAT_NOTE_DAMAGE, SHOT_DAMAGE, (float) (SHOT_DAMAGE * AWAKENED), null),
                                    (entity, ability) -> new AbilityStat.Builder(STAT_LIFE, LIFE / 20)
                                            .withUnit(Component.m_237113_("s"))
                                            .build()
                                            .getStatDescription(),
                                    UtaHelper.costLine(OUTSIDE_COST, false),
                                    AkumaSourceTooltip.iconless())
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/note_soldiers.png"))
                            .addGoalWrapper(new AbilityCore.IAbilityGoalFactory[] {
                                    (mob, core) -> {
                                        // Mobs that hold this ability run it through a projectile
                                        // wrapper goal capped at 30 blocks.
                                        return (AbilityWrapperGoal) ((ProjectileAbilityWrapperGoal) (new ProjectileAbilityWrapperGoal(mob, core)).setMaxDistance(30.0F));
                                    }
                            }).build("inomissing"));

    /**
     * Plays the 12-tick pose started at the end of onUseEvent.
     */
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public NoteSoldiersAbility(AbilityCore<NoteSoldiersAbility> core) {
        super(core);
        this.addComponents(this.animationComponent);
        // Use is gated by UtaHelper.inDreamOrAwake, which receives the outside cost of 25.
        this.addCanUseCheck((player, ability) -> UtaHelper.inDreamOrAwake(player, OUTSIDE_COST));
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Server only: on a client level nothing is spawned, paid or put on cooldown.
        if (entity.m_9236_() instanceof ServerLevel level) {
            // True when no dream is sung by the user; it is read before anything spawns and is
            // used only to pick the cooldown at the end.
            boolean outside = UtaDreams.sungBy(entity) == null;
            UtaHelper.pay(entity, OUTSIDE_COST);
            // makeRoom receives COUNT before the loop spawns that many soldiers.
            UtaHelper.makeRoom(entity, COUNT);
            for (int i = 0; i < COUNT; i++) {
                // fan the soldiers around the user, standing on the ground
                double angle = Math.toRadians(entity.m_146908_()) + (i - (COUNT - 1) / 2D) * 0.9;
                double reach = AkumaSpawnSize.around(entity, this, 2.6D);
                // The (-sin, cos) pair of the yaw angle is the horizontal facing direction, so
                // each spot lies reach blocks out along its fan angle; the extra block of height
                // starts the ground search above the feet.
                Vec3 spot = entity.m_20182_().m_82520_(
                        -Math.sin(angle) * reach, 0D, Math.cos(angle) * reach).m_82520_(0D, 1D, 0D);
                // When no ground is returned (null), the soldier forms at the user's own position
                // instead.
                Vec3 ground = AkumaAim.groundUnder(entity, spot, 24D);
                UtaNoteSoldierEntity soldier = MissingMobs.UTA_NOTE_SOLDIER.get().m_20615_(level);
                // Creation can return null; that soldier is then skipped with no spawn and no
                // particles, while the cost is already paid and the cooldown still starts.
                if (soldier != null) {
                    // The last argument alternates by index: soldiers 1 and 3 get true, and
                    // soldiers 0 and 2 get false.
                    soldier.form(entity, ground != null ? ground : entity.m_20182_(), LIFE, i % 2 == 1);
                    // move the soldier to the nearest spot with enough room
                    Vec3 inside = AkumaRoom.nearest(level, soldier, soldier.m_20182_(), 2);
                    // nearest searches within 2 blocks of the position that form gave the soldier,
                    // and this call overrides that position.
                    soldier.m_6034_(inside.f_82479_, inside.f_82480_, inside.f_82481_);
                    // Spawned only after the final position is set.
                    level.m_7967_(soldier);
                    // Six ticks later, and only if both the user and the soldier are still alive,
                    // six shards fly from just ahead of the user's eyes toward the soldier's
                    // mid-height.
                    AkumaTickQueue.runIn(6, () -> {
                        if (entity.m_6084_() && soldier.m_6084_()) {
                            float size = AkumaSpawnSize.get(soldier);
                            Vec3 eye = entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(0.4D * size));
                            Vec3 toward = soldier.m_20182_().m_82520_(0D, soldier.m_20206_() * 0.5D, 0D).m_82546_(eye);
                            for (int shard = 0; shard < 6; shard++) {
                                // Velocity is toward scaled by 1/(6 * size), so a 3-block gap at
                                // size 1 gives 0.5; an upward part rises from 0.06 for shard 0 to
                                // 0.11 for shard 5.
                                UtaParticles.shard(level, eye, toward.m_82490_(1D / 6D / size)
                                        .m_82520_(0D, 0.06D + shard * 0.01D, 0D), 6, size);
                            }
                        }
                    });
                }
            }
            // One sound for the whole cast, played at the user's block position with volume 2 and
            // pitch 1.
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12214_.m_203334_(), SoundSource.PLAYERS, 2F, 1F);
            this.animationComponent.start(entity, MissingAnimations.UTA_NOTE_SOLDIERS, 12);
            // A user with no sung dream gets 300 ticks; a user inside their sung dream gets 600.
            this.cooldownComponent.startCooldown(entity, outside ? OUTSIDE_COOLDOWN : COOLDOWN);
        }
    }

    /**
     * Returns 2 for an awakened entity and 1 otherwise; a null entity is handed straight to
     * UtaHelper.isAwakened.
     */
    public static double awakenedFactor(@Nullable LivingEntity entity) {
        return UtaHelper.isAwakened(entity) ? AWAKENED : 1D;
    }
}
