/*
 * Builds a bullet-firing turret entity on the ground the user looks at. Three can-use checks come
 * first: there must be ground ahead, a player must carry bullets or own a standing turret (the
 * client always passes this one), and the GashaParts turret cost must be affordable. Use starts
 * the animation and the full cooldown at once. OUT ticks later, build recomputes the spot,
 * dismantles the user's previous turret, pulls bullets, spawns the new turret, and pays the cost
 * only if the spawn succeeds. A failed spawn shortens the cooldown to 10 and, for players, returns
 * the bullets.
 */
package com.garrezo.inomissing.abilities.gashagasha;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.AmmoSources;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.entities.FuwaLionEntity;
import com.garrezo.inomissing.entities.GashaTurretEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModItems;
import xyz.pixelatedw.mineminenomi.items.BulletItem;
import xyz.pixelatedw.mineminenomi.items.bullets.CannonBallItem;

/**
 * Torreta: builds a turret where the user is looking and loads it with up to
 * 32 bullets from the inventory. Only one turret per user stands; building a
 * new one dismantles the previous one. The build cost is
 * {@link GashaParts#TURRET}.
 */
public class TorretaAbility extends Ability {

    /**
     * Base length of the aim ray before SizeRule.aim adjusts it; it is also shown in the tooltip
     * as a line range.
     */
    private static final double REACH = 8.0D;
    // Most bullets loaded into the turret.
    private static final int LOAD = 32;
    // How long the turret stands, in ticks (about a minute).
    private static final int LIFE = 1200;
    /**
     * Started the moment the ability is used; build replaces it with 10 when the turret cannot be
     * placed.
     */
    private static final float COOLDOWN = 600f;
    // How far to look for the user's previous turret.
    private static final double RECALL = 96.0D;

    public static final RegistryObject<AbilityCore<TorretaAbility>> INSTANCE = MissingRegistry.registerAbility(
            "torreta", "Torreta", (name, displayName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", name,
                        ImmutablePair.of("Creates a turret where the user is looking and loads it with up to "
                                + LOAD + " bullets from the inventory. The turret shoots the closest enemy every second,"
                                + " for 1 minute or until it has no more bullets or is destroyed.", null),
                        ImmutablePair.of("The unused bullets are given back to the user. Only one turret can be active.",
                                null),
                        ImmutablePair.of("Building the turret takes metal blocks near the user, or 4 iron ingots"
                                + " and 2 gunpowder from the inventory.", null));

                // Mobs holding the ability use it through a projectile goal capped at 20 blocks of
                // distance.
                return new AbilityCore.Builder<TorretaAbility>(name, displayName,
                        AbilityCategory.DEVIL_FRUITS, TorretaAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip((float) REACH, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless())
                        .addGoalWrapper(
                                (mob, a) -> (AbilityWrapperGoal) (new ProjectileAbilityWrapperGoal<TorretaAbility>(
                                        mob, a)).setMaxDistance(20.0F))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/torreta.png"))
                        .build("inomissing");
            });
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public TorretaAbility(AbilityCore<TorretaAbility> core) {
        super(core);

        this.addComponents(this.animationComponent);
        // Checks run in this order, so the missing-ground message wins over missing bullets or
        // materials.
        this.addCanUseCheck((entity, a) -> foot(entity) != null
                ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.needs_ground_ahead")));
        // On the client the inventory is not tested, leaving the bullet check to the server.
        this.addCanUseCheck((entity, a) -> entity.m_9236_().m_5776_() || hasBullets(entity)
                ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.needs_bullets")));
        this.addCanUseCheck(GashaParts.costing(GashaParts.TURRET));
        // The same cost check is also handed to GreyedSlots.
        GreyedSlots.unless(this, GashaParts.costing(GashaParts.TURRET));

        this.addUseEvent(this::onUseEvent);
    }

    /** Where the turret would stand: the floor of the cell the user looks at. */
    @Nullable
    private static Vec3 foot(LivingEntity entity) {
        Level level = entity.m_9236_();
        Vec3 eye = entity.m_146892_();
        // The ray runs from the eye along the look vector for the distance SizeRule.aim gives for
        // REACH.
        Vec3 far = eye.m_82549_(entity.m_20154_().m_82490_(SizeRule.aim(entity, REACH)));
        BlockHitResult hit = level.m_45547_(new ClipContext(eye, far, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, entity));

        // On a miss the ray's far end is used; on a hit the point is pushed half a block out along
        // the struck face, into the open cell in front of it rather than inside the block.
        Vec3 aim = hit.m_6662_() == HitResult.Type.MISS ? far
                : hit.m_82450_().m_82549_(Vec3.m_82528_(hit.m_82434_().m_122436_()).m_82490_(0.5));
        // A NaN result means no ground was found; the two search bounds come from SizeRule.aim of
        // 2 and 6, rounded up to whole blocks.
        double y = FuwaLionEntity.groundAt(level, aim.f_82479_, aim.f_82480_, aim.f_82481_,
                (int) Math.ceil(SizeRule.aim(entity, 2)), (int) Math.ceil(SizeRule.aim(entity, 6)));
        // The turret is centred on its block column: an aim x of -3.2 floors to -4 and becomes
        // -3.5.
        return Double.isNaN(y) ? null : new Vec3(Math.floor(aim.f_82479_) + 0.5, y, Math.floor(aim.f_82481_) + 0.5);
    }

    private static boolean isBullet(ItemStack stack) {
        // Every BulletItem stack counts except CannonBallItem stacks.
        return stack.m_41720_() instanceof BulletItem && !(stack.m_41720_() instanceof CannonBallItem);
    }

    /** The turret can be built with bullets from the inventory or by recalling an existing one. */
    private static boolean hasBullets(LivingEntity entity) {
        // Non-players pass because build hands them a fresh stack of LOAD bullets.
        if (!(entity instanceof Player player))
            return true;
        for (ItemStack stack : GashaHelper.ammunition(player))
            if (isBullet(stack))
                return true;
        // With no bullets in the ammunition sources, the check still passes when the user owns a
        // live turret within RECALL.
        return standing(player) != null;
    }

    /** The user's turret, if it still stands. */
    @Nullable
    private static GashaTurretEntity standing(LivingEntity entity) {
        // The box is the user's block inflated by RECALL on every side; only live turrets owned by
        // the user count, and if several match, the first in the returned list is used.
        return entity.m_9236_()
                .m_6443_(GashaTurretEntity.class,
                        new AABB(entity.m_20183_()).m_82400_(RECALL),
                        turret -> turret.m_6084_() && turret.isOwnedBy(entity))
                .stream().findFirst().orElse(null);
    }

    /** Takes up to {@link #LOAD} bullets out of the inventory, the loaded stack to give to the turret. */
    private static ItemStack takeBullets(Player player) {
        ItemStack loaded = ItemStack.f_41583_;
        for (ItemStack stack : GashaHelper.ammunition(player)) {
            // Stops once the load reaches LOAD, so at most LOAD bullets leave the inventory.
            if (loaded.m_41613_() >= LOAD)
                break;
            if (!isBullet(stack))
                continue;
            // Only the first bullet kind found is loaded; later stacks join only if they match it
            // in item and tags. Example: stacks of 20 A, 10 B and 30 A load 20 A, skip B, then
            // take 12 of the 30 A, leaving 18 behind and a load of 32.
            if (loaded.m_41619_() || ItemStack.m_150942_(loaded, stack)) {
                int take = Math.min(LOAD - loaded.m_41613_(), stack.m_41613_());
                if (loaded.m_41619_())
                    loaded = stack.m_41620_(take); // the first bullets are split off into a new stack
                else {
                    // The source shrinks by the same count the load grows, so bullets move without
                    // being created or lost.
                    stack.m_41774_(take);
                    loaded.m_41769_(take);
                }
            }
        }
        // Called even when nothing was taken.
        AmmoSources.changed(player);
        return loaded;
    }

    /**
     * Tick offsets, counted from the use, of the two spark bursts on the finished turret.
     */
    private static final int[] LOADS = { 9, 12 };
    /**
     * Ticks between use and build.
     */
    private static final int OUT = 5;

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Client calls return before starting the animation or the cooldown.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        this.animationComponent.start(entity, MissingAnimations.TORRETA, 16);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);

        // The turret is built a few ticks into the animation.
        AkumaTickQueue.runIn(OUT, () -> {
            // Skips the build if the user died or changed level during the delay.
            if (entity.m_6084_() && entity.m_9236_() == level)
                build(level, entity);
        });
    }

    /** Places the turret and refunds the loaded bullets if there is no room for it. */
    private void build(ServerLevel level, LivingEntity entity) {
        Vec3 foot = foot(entity);
        if (foot == null) {
            // No ground any more, only a short cooldown.
            this.cooldownComponent.startCooldown(entity, 10);
            return;
        }

        // The user's existing turret is dismantled before bullets are taken and the new one is
        // spawned.
        GashaTurretEntity previous = standing(entity);
        if (previous != null)
            previous.dismantle();

        Player player = entity instanceof Player p ? p : null;
        // Non-player users get a fresh stack of LOAD standard bullets instead of drawing on an
        // inventory.
        ItemStack bullets = player != null ? takeBullets(player) : new ItemStack(ModItems.BULLET.get(), LOAD);

        GashaTurretEntity turret = MissingMobs.GASHA_TURRET.get().m_20615_(level);
        // Returning here pays no cost and leaves the full use cooldown in place.
        if (bullets.m_41619_() || turret == null)
            return;
        // The last argument is true only for non-player users.
        turret.assemble(entity, foot, bullets, LIFE, player == null);

        if (!level.m_7967_(turret)) {
            // No room for it, put the bullets back.
            if (player != null) {
                // Bullets that do not fit back into the inventory are dropped from the player; the
                // message goes to the action bar.
                if (!player.m_150109_().m_36054_(bullets))
                    player.m_36176_(bullets, false);
                player.m_5661_(Component.m_237115_("ability.inomissing.cannot_stand_here"), true);
            }
            this.cooldownComponent.startCooldown(entity, 10);
            return;
        }

        // The build cost is taken only once the turret is in the world.
        GashaParts.pay(entity, GashaParts.TURRET);
        level.m_5594_(null, turret.m_20183_(), SoundEvents.f_11671_, SoundSource.PLAYERS, 0.7f, 1.3f);
        level.m_5594_(null, turret.m_20183_(), SoundEvents.f_12312_, SoundSource.PLAYERS, 1.0f, 1.2f);
        GashaParticles.rising(level, turret, 10);

        float scale = SizeScale.get(entity);
        for (int delay : LOADS)
            AkumaTickQueue.runIn(delay - OUT, () -> {
                if (turret.m_6084_())
                    GashaParticles.sparks(level, turret.m_20182_().m_82520_(0, turret.m_20206_() * 0.8, 0), 4, 0.12f,
                            scale);
            });
    }
}
