/*
 * Summons short-lived decoy copies of the user that pull hostile mobs away from them. On use it
 * looks for ground at up to four points in a ring around the user, stores each point and spawns a
 * scroll entity there. If no point has ground, it warns a player and applies a short cooldown
 * instead. The continuous tick waits RISE ticks, spawns one clone per stored point, and every CALL
 * ticks makes nearby hostile mobs that target the user switch to the nearest living clone. The
 * spots, the copies and the tick counter are instance state shared by the use, tick and end
 * events, and the end event removes surviving clones and starts the full cooldown.
 */
package com.garrezo.inomissing.abilities.makimaki;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.entities.FuwaLionEntity;
import com.garrezo.inomissing.entities.MakiScrollEntity;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.abilities.MirageCloneEntity;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

public class BunshinNoJutsuAbility extends Ability {
    /**
     * Number of ring positions tried; fewer copies appear when some positions have no ground.
     */
    private static final int COPIES = 4;
    /**
     * Ring radius in blocks before scaling by the user's body size, so a body factor of 1 puts the
     * scrolls 2.5 blocks away.
     */
    private static final double RING = 2.5;
    /**
     * Ticks between use and the clones appearing; also the length of the raised-arm animation.
     */
    private static final int RISE = 10;
    /**
     * Clone lifetime in ticks. It is added to RISE for the continuity length, so clones spawned at
     * tick 10 expire with the ability at tick 310.
     */
    private static final int LIFE = 300;
    /**
     * Interval in ticks between retargeting passes.
     */
    private static final int CALL = 10;
    /**
     * Amount the user's bounding box is grown on each side when searching for mobs to redirect.
     */
    private static final double RANGE = 16.0D;
    private static final float COOLDOWN = 600f;
    private static final float WIDE = 1.2f;
    private static final float TALL = 2.2f;

    /**
     * Registers the ability; the goal wrapper lets mobs use it as an active buff.
     */
    public static final RegistryObject<AbilityCore<BunshinNoJutsuAbility>> INSTANCE = MissingRegistry
            .registerAbility("bunshin_no_jutsu", "Bunshin no Jutsu", (name, key) -> new AbilityCore.Builder(name, key,
                    AbilityCategory.DEVIL_FRUITS, BunshinNoJutsuAbility::new)
                    .addDescriptionLine(
                            AbilityHelper.registerDescriptionText("inomissing", name,
                                    Pair.of("The user lays 4 scrolls on the ground around them and a copy of them comes out of each. The copies run about and vanish at the first blow, the monsters that were after the user go for them.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ContinuousComponent.getTooltip(LIFE))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/bunshin_no_jutsu.png"))
                    .addGoalWrapper(ActiveBuffAbilityWrapperGoal::new).build("inomissing"));

    /**
     * Drives onTick on each active tick and onEnd once the ability stops.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick).addEndEvent(this::onEnd);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Ground points found on use; rise reads them again, so they must stay until tick RISE.
     */
    private final List<Vec3> spots = new ArrayList<>();
    /**
     * Clones spawned by rise; entries are dropped as they die.
     */
    private final List<MirageCloneEntity> copies = new ArrayList<>();
    /**
     * Ticks elapsed since the ability started; reset on each use.
     */
    private int ran;

    public BunshinNoJutsuAbility(AbilityCore<BunshinNoJutsuAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A use while already active ends the ability early instead of casting again.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // Only the server places scrolls and clones.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        // The same instance serves every cast, so leftovers from the previous cast are cleared
        // first.
        this.spots.clear();
        this.copies.clear();
        this.ran = 0;
        float body = AkumaSpawnSize.body(entity, this);
        // Four scrolls in a ring around the caster.
        for (int i = 0; i < COPIES; i++) {
            // Diagonal offsets from the user's facing: with a yaw of 0, the four angles are 45,
            // 135, 225 and 315 degrees.
            float yaw = entity.m_146908_() + 45f + i * 90f;
            Vec3 offset = Vec3.m_82498_(0f, yaw).m_82490_(RING * body);
            // Searches for ground starting half a block above the user's feet, with vertical
            // limits scaled by body size (a body factor of 1 gives 2 and 3). NaN means no ground
            // was found, and that position is skipped.
            double groundAt = FuwaLionEntity.groundAt(level,
                    entity.m_20185_() + offset.f_82479_, entity.m_20186_() + 0.5, entity.m_20189_() + offset.f_82481_,
                    (int) Math.ceil(2.0 * body), (int) Math.ceil(3.0 * body));
            if (Double.isNaN(groundAt))
                continue;
            Vec3 spot = new Vec3(entity.m_20185_() + offset.f_82479_, groundAt, entity.m_20189_() + offset.f_82481_);
            this.spots.add(spot);
            // The scroll is sized to match the scaled copy, at WIDE and TALL times the body
            // factor.
            level.m_7967_(new MakiScrollEntity(MissingProjectiles.MAKI_SCROLL.get(), level, entity,
                    spot, yaw, WIDE * body, TALL * body, 40));
        }
        // No position had ground: a player gets an action-bar message, and the ability takes a
        // cooldown of 10 instead of COOLDOWN without starting.
        if (this.spots.isEmpty()) {
            if (entity instanceof Player player)
                player.m_5661_(Component.m_237115_("ability.inomissing.needs_ground_ahead"), true);
            this.cooldownComponent.startCooldown(entity, 10f);
            return;
        }
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11713_,
                SoundSource.PLAYERS, 1.6f, 0.6f);
        this.animationComponent.start(entity, ModAnimations.RAISE_RIGHT_ARM, RISE);
        // The length covers the RISE wait plus the clones' LIFE: 10 + 300 = 310 ticks.
        this.continuousComponent.startContinuity(entity, LIFE + RISE);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        // Post-increment, so the first tick sees 0 and ticks 0 to 9 only wait for the arm
        // animation.
        int tick = this.ran++;
        if (tick < RISE)
            return;
        // Exactly one tick spawns the clones; returning here puts the first retargeting pass at
        // tick 20.
        if (tick == RISE) {
            this.rise(level, entity);
            return;
        }
        // Clones vanish when hit, so dead ones are dropped; once every clone is gone, the ability
        // ends early.
        this.copies.removeIf(copy -> !copy.m_6084_());
        if (this.copies.isEmpty()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        if (tick % CALL == 0)
            this.call(level, entity);
    }

    /**
     * Spawns one clone per stored ground point, facing the user's current direction, with a
     * lifetime of LIFE ticks so it ends along with the continuity.
     */
    private void rise(ServerLevel level, LivingEntity entity) {
        for (Vec3 spot : this.spots) {
            MirageCloneEntity clone = new MirageCloneEntity(level, entity);
            clone.m_7678_(spot.f_82479_, spot.f_82480_, spot.f_82481_, entity.m_146908_(), 0f);
            clone.m_6703_(entity);
            clone.setMaxAliveTicks(LIFE);
            clone.setUseOwnerTexture();
            clone.copyOwnerEquipment();
            level.m_7967_(clone);
            this.copies.add(clone);
        }
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12052_,
                SoundSource.PLAYERS, 1.2f, 1f);
    }

    /**
     * Only mobs whose current target is the user are redirected; mobs targeting anything else are
     * left alone.
     */
    private void call(ServerLevel level, LivingEntity entity) {
        // Hostile mobs that target the caster switch to the nearest living copy.
        for (Mob mob : level.m_6443_(Mob.class, entity.m_20191_().m_82400_(RANGE),
                candidate -> candidate.m_6084_() && candidate instanceof Enemy && candidate.m_5448_() == entity
                        && AkumaTargeting.isEnemy(entity, candidate))) {
            // Picks the living copy in this level that is closest by squared distance; if none is
            // left, the mob keeps its target.
            MirageCloneEntity copy = this.copies.stream()
                    .filter(option -> option.m_6084_() && option.m_9236_() == level)
                    .min(Comparator.comparingDouble(option -> option.m_20280_(mob)))
                    .orElse(null);
            if (copy == null)
                continue;
            // Sets both the goal target and the brain's attack-target memory, so mobs driven by
            // either system switch.
            mob.m_6710_(copy);
            mob.m_6274_().m_21879_(MemoryModuleType.f_26372_, copy);
        }
    }

    /**
     * Cleanup runs only on the server, which owns the clones; the full cooldown is started on both
     * sides.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        if (!entity.m_9236_().m_5776_()) {
            for (MirageCloneEntity copy : this.copies)
                if (copy.m_6084_())
                    copy.m_146870_();
            this.copies.clear();
            this.spots.clear();
        }
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
