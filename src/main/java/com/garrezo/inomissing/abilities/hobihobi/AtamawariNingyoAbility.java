/*
 * Runs a short cast that turns eight of the user's bound toys into one Nutcracker. On use, the
 * eight closest toys and a free build spot in front of the user are stored in fields, and a 6-tick
 * charge and a 14-tick pose animation begin. Each charge tick calls leap, which launches the toys
 * once the charge reaches tick 3. When the charge ends, build rechecks the toys and the spot. It
 * then saves each toy into NBT, removes it and hands the saved data to a new Nutcracker. The toys,
 * front and leapt fields carry state from one step to the next, so they are reset at every new
 * use.
 */
package com.garrezo.inomissing.abilities.hobihobi;

import com.garrezo.akumalib.util.AkumaRoom;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.entities.NutcrackerEntity;
import com.garrezo.inomissing.entities.ToyEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/*
 * Builds a Nutcracker in front of the user out of eight of the user's
 * bound toys.
 */
public class AtamawariNingyoAbility extends Ability {

    /**
     * Also passed as an argument to the needs_bound_toys message, so the text reports how many
     * toys are needed.
     */
    private static final int TOYS = 8;
    private static final float REACH = 16.0F;
    /**
     * The full cooldown after a successful build; a failed build uses only 10.
     */
    private static final float COOLDOWN = 2400.0F;

    /**
     * The charge runs for KEY_TICK ticks, and the toys leap at LEAP_TICK. That leaves 6 - 3 = 3
     * ticks of flight before build runs.
     */
    private static final int LEAP_TICK = 3;
    private static final int KEY_TICK = 6;
    /**
     * The animation lasts longer than the charge, so the pose continues after the Nutcracker
     * appears.
     */
    private static final int POSE_TICKS = 14;

    public static final RegistryObject<AbilityCore<AtamawariNingyoAbility>> INSTANCE = MissingRegistry
            .registerAbility("atamawari_ningyo", "Atamawari Ningyo",
                    (abilityId, abilityName) -> {
                        var desc = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                                ImmutablePair.of("Builds 8 of the user's toys under contract into a giant nutcracker "
                                        + "that fights for the user. When its time is up or it is destroyed, "
                                        + "it comes apart into the same toys.", null));
                        return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS,
                                AtamawariNingyoAbility::new)
                                .addDescriptionLine(desc)
                                .addAdvancedDescriptionLine(
                                        AbilityDescriptionLine.NEW_LINE,
                                        CooldownComponent.getTooltip(COOLDOWN),
                                        ChargeComponent.getTooltip(KEY_TICK),
                                        Awakened.either(
                                                ContinuousComponent.getTooltip(1200.0F),
                                                ContinuousComponent.getTooltip(2400.0F)),
                                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.AOE),
                                        AkumaSourceTooltip.iconless())
                                .setIcon(new ResourceLocation("inomissing",
                                        "textures/abilities/atamawari_ningyo.png"))
                                .build("inomissing");
                    });

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * The tick event drives leap on every charge tick, and the end event runs build once when the
     * charge finishes.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this, false)
            .addTickEvent((entity, ability) -> leap())
            .addEndEvent((entity, ability) -> build(entity));

    // The toys chosen for the build and the spot they leap towards.
    private final List<ToyEntity> toys = new ArrayList<>();
    /**
     * front is set in onUseEvent and read in leap. leapt makes sure the launch happens only once
     * per cast.
     */
    private Vec3 front = Vec3.f_82478_;
    private boolean leapt;

    public AtamawariNingyoAbility(AbilityCore<AtamawariNingyoAbility> core) {
        super(core);
        this.addComponents(animationComponent, castComponent);
        // The same check both blocks use and greys out the ability slot.
        this.addCanUseCheck(AtamawariNingyoAbility::hasToys);
        GreyedSlots.unless(this, AtamawariNingyoAbility::hasToys);
        this.addUseEvent(this::onUseEvent);
    }

    /*
     * All living toys bound to the user within reach, closest first.
     */
    private static List<ToyEntity> boundToys(LivingEntity entity) {
        // The search box is widened by the user's size-adjusted reach. Sorting by squared distance
        // is enough to put the closest toys first.
        return entity.m_9236_()
                .m_6443_(ToyEntity.class, entity.m_20191_()
                                .m_82400_(AkumaSize.reachOf(entity, INSTANCE.get(), REACH)),
                        toy -> toy.m_6084_() && toy.m_21830_(entity))
                .stream()
                .sorted(Comparator.comparingDouble(toy -> toy.m_20280_(entity)))
                .toList();
    }

    /*
     * Fails until at least eight bound toys are in reach.
     */
    private static Result hasToys(LivingEntity entity, IAbility ability) {
        int available = boundToys(entity).size();

        // With 5 toys in reach, the message gets TOYS = 8 and available = 5.
        return available >= TOYS
                ? Result.success()
                : Result.fail(Component.m_237110_("ability.inomissing.needs_bound_toys", new Object[]{TOYS, available}));
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level) || !(entity instanceof Player player))
            return;
        // Prevents a second use during the charge from overwriting the stored toys and spot.
        if (castComponent.isCharging())
            return;

        var bound = boundToys(entity);

        // Returns without any message, unlike the case with no room below.
        if (bound.size() < TOYS) {
            return;
        }

        var spot = spot(level, entity);

        if (spot == null) {
            player.m_5661_(Component.m_237115_("ability.inomissing.needs_room_ahead"), true);
            return;
        }

        // Only the eight closest toys are taken, even when more are in reach.
        toys.clear();
        toys.addAll(bound.subList(0, TOYS));
        front = spot;
        leapt = false;
        animationComponent.start(entity, MissingAnimations.HOBI_ATAMAWARI, POSE_TICKS);
        castComponent.startCharging(entity, KEY_TICK);
    }

    /*
     * Where the Nutcracker would stand in front of the user, moved to the
     * nearest place with room for it; null if none fits.
     */
    private static @Nullable Vec3 spot(ServerLevel level, LivingEntity entity) {
        // This Nutcracker serves only to measure the space and is never added to the level.
        var nutcracker = MissingMobs.NUTCRACKER.get().m_20615_(level);

        if (nutcracker == null) {
            return null;
        }

        // The target point is 2.5 blocks times the user's size straight ahead along the user's
        // yaw, with pitch ignored. At size 1 it is 2.5 blocks in front of the user's feet.
        var wanted = entity.m_20182_().m_82549_(Vec3.m_82498_(0.0F, entity.m_146908_())
                .m_82490_(2.5 * AkumaSize.size(entity)));
        var dimensions = nutcracker.m_6095_().m_20680_().m_20388_(SizeScale.get(entity));
        // The search starts from the wanted point with a limit of 3. The result is checked again
        // by fits, and null is returned if it does not fit.
        var found = AkumaRoom.nearest(level, nutcracker, dimensions, wanted, 3);

        return AkumaRoom.fits(level, nutcracker, dimensions, found) ? found : null;
    }

    /*
     * Once the charge reaches the leap tick, sends every chosen toy jumping
     * towards the build spot.
     */
    private void leap() {
        if (leapt || castComponent.getChargeTime() < LEAP_TICK)
            return;

        leapt = true;
        // At LEAP_TICK 3 and KEY_TICK 6, ticks is 3. A toy 6 blocks away on x gets 6 / 3 * 0.5 =
        // 1.0 on x, plus a fixed upward 0.45.
        double ticks = KEY_TICK - LEAP_TICK;

        for (var toy : toys) {
            // Dead toys are skipped. Velocity is set only on the server side.
            if (!toy.m_6084_() || toy.m_9236_().m_5776_())
                continue;

            var to = front.m_82546_(toy.m_20182_());
            toy.m_20334_(to.f_82479_ / ticks * 0.5, 0.45, to.f_82481_ / ticks * 0.5);
            // Marks the toy as hurt so the new velocity is sent to clients.
            toy.f_19864_ = true;
        }
    }

    private void build(LivingEntity entity) {
        if (!(entity.m_9236_() instanceof ServerLevel level) || !(entity instanceof Player player))
            return;

        // Only toys that are still alive and still bound to the user are used.
        var found = toys.stream()
                .filter(toy -> toy.m_6084_() && toy.m_21830_(entity))
                .toList();

        // The list is cleared before any return, so no toy from this cast is kept in the field.
        toys.clear();

        // The spot is computed again because the user or the terrain may have changed during the
        // charge. Losing even one toy drops the count below TOYS and cancels the build.
        var spot = entity.m_6084_() && found.size() >= TOYS ? spot(level, entity) : null;
        var nutcracker = spot != null ? MissingMobs.NUTCRACKER.get().m_20615_(level) : null;

        if (nutcracker == null) {
            // The user died, too few toys are left or there is no room:
            // only a short cooldown.
            cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }

        // Save each toy and remove it, handing the saved data to the Nutcracker.
        var parts = new ArrayList<CompoundTag>();

        for (var toy : found) {
            var part = new CompoundTag();

            // A toy is removed only when its save call returns true, so a toy that fails to save
            // stays in the world and is left out of the parts.
            if (toy.m_20223_(part)) {
                parts.add(part);
                toy.m_146870_();
            }
        }

        // The Nutcracker is set up before it is added to the level.
        nutcracker.assemble(player, parts, spot);
        level.m_7967_(nutcracker);

        HobiParticles.dollCloud(level, spot, nutcracker.m_20206_(), AkumaSize.size(entity));
        level.m_5594_(null, nutcracker.m_20183_(), SoundEvents.f_12635_, SoundSource.PLAYERS, 1.6F, 0.5F);
        cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
