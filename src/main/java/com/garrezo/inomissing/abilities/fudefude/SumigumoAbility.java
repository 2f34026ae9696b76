/*
 * Implements a two-stage ability: the first use spawns an ink cloud entity at a chosen ground
 * spot, and a second use while it lasts tells that cloud to start raining. The first use picks the
 * spot, rejects it when nothing is found, when the spot is in fluid, or when ink is short and the
 * spot is not painted. It then spawns the cloud, keeps its UUID, switches the shown name and icon
 * to the rain variant, and starts a continuous phase. Each continuous tick looks the cloud up by
 * UUID and ends the phase once the cloud is gone or melting. The end event melts any remainder,
 * forgets the UUID, restores the base name and icon and starts the full cooldown.
 */
package com.garrezo.inomissing.abilities.fudefude;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.entities.InkCloudEntity;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.packets.server.ability.SUpdateAbilityNBTPacket;

public class SumigumoAbility extends Ability {

  /**
   * Serves as the sighting distance, the base of the sized aim range, and the AI goal's activation
   * distance.
   */
  private static final float REACH = 16;
  private static final double DROP = 8;
  /**
   * Shared by the tooltip and the cooldown started in onEnd, so both show the same value.
   */
  private static final float COOLDOWN = 500;
  private static final Component RAIN_NAME =
      Component.m_237115_("ability.inomissing.ukiyo_yudachi_ezu");
  private static final ResourceLocation RAIN_ICON = new ResourceLocation("inomissing", "textures/abilities/ukiyo_yudachi_ezu.png");

  public static final RegistryObject<AbilityCore<SumigumoAbility>> INSTANCE =
      MissingRegistry.registerAbility("sumigumo", "Sumigumo",
          (name, key) -> {
            Component[] framing = AbilityHelper.registerDescriptionText("inomissing", name,
                Pair.of(
                    "The user draws a cloud of ink on the ground where they are looking. After a short moment it rises and spreads above that place for "
                        + "15 seconds, the enemies under it are blinded and monsters lose track of their targets.",
                    null),
                Pair.of(
                    "Using the ability again is Ukiyo Yudachi Ezu, for 3 seconds the cloud rains arrows of ink on every enemy under it, then it dissolves",
                    null));
            return new AbilityCore.Builder<>(name, key, AbilityCategory.DEVIL_FRUITS,
                    SumigumoAbility::new)
                .addDescriptionLine(framing)
                .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    ContinuousComponent.getTooltip(300),
                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(2.6F),
                        AkumaAbilityHelper.scaledDamage(26.0F)),
                    RangeComponent.getTooltip(5, RangeComponent.RangeType.AOE),
                    FudeHelper.BRUSH_LINE,
                    AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/sumigumo.png"))
                .setSourceType(SourceType.INDIRECT)
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(REACH))
                .build("inomissing");
          });

  /**
   * The tick and end hooks below tie the continuous phase to the cloud's lifetime.
   */
  private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true).addTickEvent(this::onTick).addEndEvent(this::onEnd);
  private final AnimationComponent animationComponent = new AnimationComponent(this);
  /**
   * Only the UUID is kept; cloud(entity) resolves it each time, and it is null whenever no cloud
   * belongs to this ability.
   */
  @Nullable private UUID cloud;

  public SumigumoAbility(AbilityCore<SumigumoAbility> core) {
    super(core);

    this.addComponents(this.continuousComponent, this.animationComponent);
    // This check runs before use; onUseEvent repeats the 30-ink test because a painted spot skips
    // it.
    this.addCanUseCheck(FudeHelper.needsInkOffCanvas(30.0F));
    this.addUseEvent(this::onUseEvent);
    this.addTickEvent(this::everyTick);
  }

  // Clears the rain title and icon whenever they are still set but no cloud is active.
  private void everyTick(LivingEntity entity, IAbility ability) {
    // Runs on the server only; it catches a rain title kept through loadAdditional while no
    // continuous phase is running.
    if (!entity.m_9236_().m_5776_() && this.hasCustomName() && !this.continuousComponent.isContinuous()) {
      this.show(entity, null, null);
    }
  }

  private void onUseEvent(LivingEntity entity, IAbility ability) {
    if (!(entity.m_9236_() instanceof ServerLevel level)) {
      return;
    }

    // A second use during the phase only starts the rain and returns, so no new cloud or cooldown
    // is created; the arm animation plays only if startRain reports success.
    if (this.continuousComponent.isContinuous()) {
      InkCloudEntity current = this.cloud(entity);
      if (current != null && current.startRain()) {
        this.animationComponent.start(entity, ModAnimations.RAISE_RIGHT_ARM, 10);
      }
      return;
    }

    // Prefer the ground under a sighted target, then the looked-at spot, then the ground under the aim point.
    LivingEntity seen = UkiyoENoKuniAbility.sighted(entity, REACH, INSTANCE.get());
    Vec3 tracer = seen == null ? UkiyoENoKuniAbility.spotLookedAt(entity) : null;
    // A sighted target's position is lifted 0.5 before the ground search under it.
    Vec3 spot = seen != null
        ? AkumaAim.groundUnder(entity, seen.m_20182_().m_82520_(0.0, 0.5, 0.0), DROP)
        : tracer != null
            ? tracer
            : AkumaAim.groundUnder(
                entity, AkumaTargeting.aimPoint(entity, AkumaTargeting.sizedRange(entity, REACH)), DROP);

    // The fluid test is guarded by spot != null because the null case is handled just after; it
    // looks at the block holding the spot raised by 0.1.
    if (spot != null && !entity.m_9236_().m_6425_(BlockPos.m_274561_(spot.f_82479_, spot.f_82480_ + 0.1, spot.f_82481_)).m_76178_()) {
      if (entity instanceof Player player) {
        player.m_5661_(Component.m_237115_("ability.inomissing.ink_in_water"), true);
      }
      // Each failed attempt gets a short cooldown of 10, far below COOLDOWN, so the user can retry
      // soon.
      this.cooldownComponent.startCooldown(entity, 10);
      return;
    }
    if (spot == null) {
      if (entity instanceof Player player) {
        player.m_5661_(Component.m_237115_("ability.inomissing.needs_block_in_sight"), true);
      }
      this.cooldownComponent.startCooldown(entity, 10);
      return;
    }
    // When painted onto a canvas, the cloud spreads at once and costs no ink.
    boolean painted = UkiyoENoKuniAbility.paints(entity, spot);
    // The 30 here matches the can-use check, so an unpainted spot needs the same amount of ink.
    if (!painted && FudeHelper.lacksInk(entity, 30.0F)) {
      if (entity instanceof Player player) {
        player.m_5661_(Component.m_237115_("ability.inomissing.needs_ink"), true);
      }
      this.cooldownComponent.startCooldown(entity, 10);
      return;
    }

    // The new cloud is sized for this user and ability before it is added to the level.
    InkCloudEntity cloud = AkumaSpawnSize.sized(new InkCloudEntity(MissingProjectiles.INK_CLOUD.get(),
        level, entity, spot, INSTANCE.get()), entity, this);
    if (painted) {
      cloud.phase().quick();
    }
    level.m_7967_(cloud);
    // The UUID is stored before continuity starts so the tick hook and a second use can find the
    // cloud.
    this.cloud = cloud.m_20148_();
    level.m_6263_(null, spot.f_82479_, spot.f_82480_, spot.f_82481_, SoundEvents.f_144181_, SoundSource.PLAYERS, 1.0F, 0.8F);
    this.animationComponent.start(entity, ModAnimations.RAISE_RIGHT_ARM, 12);
    // while the cloud lives, the ability is shown as the rain
    this.show(entity, RAIN_NAME, RAIN_ICON);
    // The phase may end before 372 when onTick finds the cloud gone or melting; either way onEnd
    // runs the cleanup.
    this.continuousComponent.startContinuity(entity, 372);
  }

  // Sets the displayed name and icon and syncs the ability to the player.
  private void show(LivingEntity entity, @Nullable Component name, @Nullable ResourceLocation icon) {
    this.setDisplayName(name);
    this.setDisplayIcon(icon);
    if (entity instanceof ServerPlayer player) {
      ModNetwork.sendTo(new SUpdateAbilityNBTPacket(entity, this), player);
    }
  }

  // Only whether the rain title was shown is saved; otherwise name and icon are reset on load.
  @Override
  public void saveAdditional(CompoundTag nbt) {
    // The flag equals hasCustomName, which is true only while the rain title is set.
    nbt.m_128379_("rainShown", this.hasCustomName());
  }

  @Override
  public void loadAdditional(CompoundTag nbt) {
    // When the flag is false, name and icon are cleared at once; when it is true, they stay until
    // everyTick clears them if no phase is active.
    if (!nbt.m_128471_("rainShown")) {
      this.setDisplayName(null);
      this.setDisplayIcon((ResourceLocation) null);
    }
  }

  @Nullable
  private InkCloudEntity cloud(LivingEntity entity) {
    // Yields the cloud only on a server level, when the UUID is set and resolves there to an
    // InkCloudEntity that is not removed; otherwise null.
    return this.cloud != null
        && entity.m_9236_() instanceof ServerLevel level
        && level.m_8791_(this.cloud) instanceof InkCloudEntity inkCloud
        && !inkCloud.m_213877_()
        ? inkCloud : null;
  }

  private void onTick(LivingEntity entity, IAbility ability) {
    if (entity.m_9236_().m_5776_()) {
      return;
    }
    InkCloudEntity cloud = this.cloud(entity);
    // Stopping continuity here fires onEnd, which also covers a cloud that was removed or started
    // melting by itself.
    if (cloud == null || cloud.phase().isMelting()) {
      this.continuousComponent.stopContinuity(entity);
    }
  }

  private void onEnd(LivingEntity entity, IAbility ability) {
    if (!entity.m_9236_().m_5776_()) {
      // dissolve whatever is left of the cloud
      InkCloudEntity cloud = this.cloud(entity);
      if (cloud != null) {
        // The cloud may already be null if it was removed, and then only the reset below applies.
        cloud.phase().melt();
      }
      this.cloud = null;
      // the ability returns to its base icon and name
      this.show(entity, null, null);
    }
    // The cooldown starts on both sides, outside the client check, unlike the cleanup above.
    this.cooldownComponent.startCooldown(entity, COOLDOWN);
  }
}
