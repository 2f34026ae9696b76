/*
 * Runs a toggled area ability that turns enemies into toys while they stay inside a fixed zone
 * around where the user stood. onStart records the owner, level and centre, registers a fresh id
 * in HobiHelper.LANDS and spawns a ToyLandEntity. onTick handles each game tick once: it keeps the
 * land alive and, every 5 ticks, adds time to each qualifying entity inside the zone in spent. A
 * target that reaches its limit is marked in done and is then weakened with an effect, made a toy
 * player until the land ends, or replaced by a ToyEntity that is freed later. The run stops after
 * 400 handled ticks or when any owner check fails, and onEnd starts the cooldown, ends the land by
 * id, moves free times of unbound toys and clears all per-run state.
 */
package com.garrezo.inomissing.abilities.hobihobi;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.StrongBodies;
import com.garrezo.inomissing.entities.ToyEntity;
import com.garrezo.inomissing.entities.ToyLandEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.mobs.BarkeeperEntity;
import xyz.pixelatedw.mineminenomi.entities.mobs.OPEntity;
import xyz.pixelatedw.mineminenomi.entities.mobs.TraderEntity;
import xyz.pixelatedw.mineminenomi.entities.mobs.TrainerEntity;
import xyz.pixelatedw.mineminenomi.entities.mobs.civilians.SkypieanCivilianEntity;
import xyz.pixelatedw.mineminenomi.entities.mobs.worldgov.CelestialDragonEntity;

public class OmochaNoKuniAbility extends Ability {
    public static final float RADIUS = 24.0F;
    /**
     * Length of a run in handled ticks. onTick and the tooltip use the literal 400 with the same
     * value.
     */
    public static final int HOLD = 400;
    public static final float COOLDOWN = 1200.0F;
    /**
     * Ticks a normal target must stay inside before it turns: 100 ticks, shown as 5 s. stay uses
     * the literal 100.
     */
    public static final int CREATURE = 100;
    /**
     * Ticks a StrongBodies target must stay inside before it turns, matching the literal 200 in
     * stay.
     */
    public static final int STRONG = 200;
    public static final int WEAK = 200;
    /**
     * Extra ticks after the land ends before a creature toy is freed: 600 ticks, shown as 30 s.
     */
    public static final int BACK = 600;
    private static final int FALL = 200;
    /**
     * Scan interval in ticks. onTick and the increment in stay use the literal 5 with the same
     * value, so spent tracks real time inside the zone.
     */
    private static final int STEP = 5;
    private static final Component STAT_CREATURE = MissingRegistry.stat("omocha_no_kuni_creature", "Creatures Turned After");
    private static final Component STAT_PLAYER = MissingRegistry.stat("omocha_no_kuni_player", "Players Turned After");
    private static final Component STAT_BACK = MissingRegistry.stat("omocha_no_kuni_back", "Creatures Back After The End");
    /**
     * Registers the ability core. The tooltip lines are built from the same numbers the code uses,
     * and the ability unlocks only after the fruit is awakened.
     */
    public static final RegistryObject<AbilityCore<OmochaNoKuniAbility>> INSTANCE = MissingRegistry.registerAbility("omocha_no_kuni", "Omocha no Kuni", (key, displayName) -> {
        Component[] components = AbilityHelper.registerDescriptionText("inomissing", key, new Pair[]{ImmutablePair.of("Awakened. Makes a land of toys around the user. Enemies who stay in it too long become toys, creatures until some time after it ends, unless Keiyaku is used on them, and players until it ends. Bosses only become weaker. Use the ability again to stop it.", null)});
        return (new AbilityCore.Builder(key, displayName, AbilityCategory.DEVIL_FRUITS, OmochaNoKuniAbility::new))
        .addDescriptionLine(components).addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ContinuousComponent.getTooltip(400.0F), RangeComponent.getTooltip(24.0F, RangeComponent.RangeType.AOE), seconds(STAT_CREATURE, 100), seconds(STAT_PLAYER, 200), seconds(STAT_BACK, 600), AkumaSourceTooltip.iconless()}).setUnlockCheck(Awakened.afterAwakening(MissingItems.HOBI_HOBI_NO_MI)).setIcon(new ResourceLocation("inomissing", "textures/abilities/omocha_no_kuni.png")).build("inomissing");
    });
    private final AnimationComponent animationComponent;
    private final ContinuousComponent continuousComponent;
    @Nullable
    private ServerLevel level;
    @Nullable
    private LivingEntity owner;
    @Nullable
    private ToyLandEntity land;
    @Nullable
    private UUID id;
    /**
     * Set once in onStart, so the zone stays where the user stood and does not follow them.
     */
    private Vec3 centre;
    /**
     * Counts handled ticks since the start. It drives the stop at 400 and the deadlines passed to
     * toyPlayer and freeAt.
     */
    private int ticks;
    /**
     * Game time of the last handled tick. It starts at -1 so the first tick after a start always
     * passes.
     */
    private long lastTick;
    /**
     * Ticks each entity UUID has spent inside the zone this run, growing by 5 per scan.
     */
    private final Map<UUID, Integer> spent;
    /**
     * UUIDs already turned or weakened this run. stay skips them, so no target is converted twice.
     */
    private final Set<UUID> done;
    /**
     * UUIDs of ToyEntity mobs made this run. onEnd looks them up to move their free time.
     */
    private final List<UUID> toys;

    /**
     * Builds a tooltip stat from a tick count by dividing by 20, e.g. 100 becomes 5 s and 600
     * becomes 30 s.
     */
    private static AbilityDescriptionLine.IDescriptionLine seconds(Component component, int value) {
        return (entity, ability) -> (new AbilityStat.Builder(component, (float)value / 20.0F)).withUnit(Component.m_237113_("s")).build().getStatDescription();
    }

    public OmochaNoKuniAbility(AbilityCore<OmochaNoKuniAbility> core) {
        super(core);
        this.animationComponent = new AnimationComponent(this);
        this.continuousComponent = (new ContinuousComponent(this, true)).addStartEvent(this::onStart).addTickEvent(this::onTick).addEndEvent(this::onEnd);
        this.centre = Vec3.f_82478_;
        this.spent = new HashMap();
        this.done = new HashSet();
        this.toys = new ArrayList();
        this.addComponents(new AbilityComponent[]{this.animationComponent, this.continuousComponent});
        // The ability can be used only while the user's fruit is awakened.
        this.addCanUseCheck((entity, ability) -> Awakened.isAwakened(entity) ? Result.success(): Result.fail(Component.m_237115_("ability.inomissing.needs_awakened_fruit")));
        this.addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity, 400.0F));
    }

    /**
     * Resets every per-run counter and set so a new run inherits nothing. On a non-server level,
     * level stays null, so no land is made and the first tick stops the run.
     */
    private void onStart(LivingEntity owner, IAbility ability) {
        this.animationComponent.start(owner, MissingAnimations.HOBI_ATAMAWARI, 14);
        this.level = owner.m_9236_() instanceof ServerLevel level ? level : null;
        this.owner = owner;
        this.centre = owner.m_20182_();
        this.ticks = 0;
        this.lastTick = -1L;
        this.spent.clear();
        this.done.clear();
        this.toys.clear();
        if (this.level != null) {
            // A fresh id for each run ties the players toyed in this run to this land. The same id
            // is passed to toyPlayer and to endLand.
            this.id = UUID.randomUUID();
            HobiHelper.LANDS.add(this.id);
            this.show(owner);
            this.level.m_5594_((Player)null, owner.m_20183_(), (SoundEvent)SoundEvents.f_12211_.m_203334_(), SoundSource.PLAYERS, 2.0F, 0.8F);
        }
    }

    private void show(LivingEntity entity) {
        // Spawns the land at the fixed centre. Its radius comes from SizeRule.reach with a base of
        // 24, so it scales with the user.
        this.land = new ToyLandEntity((EntityType)MissingProjectiles.TOY_LAND.get(), this.level, this.centre, (float)SizeRule.reach(entity, this.getCore(), (double)24.0F));
        this.level.m_7967_(this.land);
    }

    /**
     * Does nothing on the client side. On the server, the run stops if the owner, the level, the
     * fruit or the awakening no longer match what onStart recorded.
     */
    private void onTick(LivingEntity entity, IAbility ability) {
        if (!entity.m_9236_().m_5776_()) {
            if (this.level != null && entity == this.owner && entity.m_9236_() == this.level && HobiHelper.hasFruit(entity) && Awakened.isAwakened(entity)) {
                // Each game tick is handled only once.
                if (this.level.m_46467_() == this.lastTick) {
                    return;
                }

                this.lastTick = this.level.m_46467_();
                if (this.ticks >= 400) {
                    this.continuousComponent.stopContinuity(entity);
                } else {
                    // Passes the component's continue time minus the ticks already handled,
                    // clamped at zero.
                    this.continuousComponent.decreaseContinuityTime(Math.max(0.0F, this.continuousComponent.getContinueTime() - (float)this.ticks));
                    // Spawns a replacement land if the current one has been removed and the level
                    // check on its position passes.
                    if (this.land.m_213877_() && this.level.m_143340_(this.land.m_20183_())) {
                        this.show(entity);
                    }

                    this.land.keep();
                    ++this.ticks;
                    // Scans every 5th handled tick, e.g. ticks 5, 10 and 15, to limit the cost of
                    // the area queries.
                    if (this.ticks % 5 == 0) {
                        for(LivingEntity nearby : this.inside(entity)) {
                            this.stay(entity, nearby);
                        }
                    }

                }
            } else {
                this.continuousComponent.stopContinuity(entity);
            }
        }
    }

    /**
     * Queries a box reaching out horizontally by reach, with heights from ToyLandEntity.down and
     * up. It then keeps entities whose squared distance from the centre is at most reach squared,
     * which trims the box corners, and drops peaceful mobs.
     */
    private List<LivingEntity> inside(LivingEntity entity) {
        double reach = SizeRule.reach(entity, (AbilityCore)this.getCore(), (double)24.0F);
        AABB aabb = new AABB(this.centre.f_82479_ - reach, this.centre.f_82480_ - (double)ToyLandEntity.down(reach), this.centre.f_82481_ - reach, this.centre.f_82479_ + reach, this.centre.f_82480_ + (double)ToyLandEntity.up(reach), this.centre.f_82481_ + reach);
        return ((List<LivingEntity>)AbilityContext.fixed(() -> {
            return AkumaAim.within(entity, aabb, this.getCore());
        })).stream().filter((candidate) -> {
            return candidate.m_20182_().m_82546_(this.centre).m_165925_() <= reach * reach && !peaceful(entity, candidate);
        }).toList();
    }

    /**
     * Returns false for every non-Mob and every StrongBodies mob. It also returns false for a mob
     * whose target is the user, an ally of the user, or a toy owned by the user. Any other mob is
     * peaceful if it is one of the listed NPC types, or if it is neither an Enemy nor an OPEntity.
     */
    private static boolean peaceful(LivingEntity entity, LivingEntity target) {
        if (!(target instanceof Mob)) {
            return false;
        } else {
            Mob mob = (Mob)target;
            if (!StrongBodies.is(target)) {
                LivingEntity attacker = mob.m_5448_();
                if (attacker == null || attacker != entity && !entity.m_7307_(attacker) && (!(attacker instanceof ToyEntity) || !((ToyEntity)attacker).m_21830_(entity))) {
                    if (!(target instanceof TraderEntity) && !(target instanceof TrainerEntity) && !(target instanceof BarkeeperEntity) && !(target instanceof SkypieanCivilianEntity) && !(target instanceof CelestialDragonEntity)) {
                        return !(target instanceof Enemy) && !(target instanceof OPEntity);
                    } else {
                        return true;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * A strong non-player target qualifies without canToy. A strong player still needs canToy but
     * uses the 200 limit. For example, a normal mob is scanned 20 times, reaching 100, and then
     * turns.
     */
    private void stay(LivingEntity entity, LivingEntity target) {
        boolean strong = StrongBodies.is(target) && !(target instanceof Player);
        if (!this.done.contains(target.m_20148_()) && (strong || HobiHelper.canToy(entity, target))) {
            int limit = StrongBodies.is(target) ? 200 : 100;
            int total = this.spent.merge(target.m_20148_(), 5, Integer::sum);
            if (total >= limit) {
                this.done.add(target.m_20148_());
                if (strong) {
                    // A strong non-player target is never converted. It gets the TOY effect for
                    // 200 ticks instead.
                    target.m_147215_(new MobEffectInstance((MobEffect)MissingEffects.TOY.get(), 200, 0, false, true, true), entity);
                    HobiParticles.cloud(this.level, target);
                } else if (target instanceof ServerPlayer) {
                    ServerPlayer player = (ServerPlayer)target;
                    // The player stays a toy until the land ends. For example, a player turned at
                    // tick 150 gets a deadline of now plus 250 ticks.
                    HobiHelper.toyPlayer(entity, player, this.now() + (long)HOLD - (long)this.ticks, this.id);
                } else {
                    ToyEntity toy = HobiHelper.toyMob(entity, target, (ToyEntity.Kind)null);
                    if (toy != null) {
                        // The creature is freed BACK ticks after the land's planned end. For
                        // example, at tick 150 this is now plus 250 plus 600.
                        toy.freeAt(this.now() + (long)HOLD - (long)this.ticks + (long)BACK);
                        this.toys.add(toy.m_20148_());
                        toy.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 200, 0, false, false));
                    }
                }

            } else {
                // Every 20 accumulated ticks, which is every 4th scan, the code shows particles
                // and tells a player the seconds spent and needed, e.g. 2 of 5.
                if (total % 20 == 0) {
                    HobiParticles.turning(this.level, target);
                    if (target instanceof ServerPlayer) {
                        ServerPlayer player = (ServerPlayer)target;
                        player.m_5661_(Component.m_237110_("ability.inomissing.omocha_no_kuni.turning", new Object[]{total / 20, limit / 20}), true);
                    }
                }

            }
        }
    }

    /**
     * Reads game time through the server rather than this.level, so every deadline set here uses
     * that one clock.
     */
    private long now() {
        return this.level.m_7654_().m_129783_().m_46467_();
    }

    /**
     * Starts the cooldown on every end. Cleanup runs only when a server level was recorded.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
        if (this.level != null) {
            HobiHelper.endLand(this.id, this.level.m_7654_());

            // For each unbound toy still in the level, the free time becomes 600 ticks from now. A
            // run that ends early therefore frees its creatures sooner than the planned deadline.
            for(UUID uuid : this.toys) {
                if (this.level.m_8791_(uuid) instanceof ToyEntity toy) {
                    if (!toy.m_21824_()) {
                        toy.freeAt(this.now() + (long)BACK);
                    }
                }
            }

            this.land.undo();
            this.land = null;
            this.level = null;
            this.owner = null;
            this.spent.clear();
            this.done.clear();
            this.toys.clear();
        }
    }
}
