/*
 * Runs a chained dash-and-bite. On use it gathers nearby entities that pass a line check, orders
 * up to TARGETS of them into a nearest-neighbour chain, and starts a continuity long enough to
 * reach and bite each one. Each tick, onTick either bites the most recently reached target or,
 * every STEP ticks, moves the user to a free spot beside the next one, alternating sides. The
 * targets list and the next and bitten counters are set up in onUseEvent and read by onTick. The
 * end event clears the list and starts the cooldown.
 */
package com.garrezo.inomissing.abilities.inuinudalmatian;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SixPowersTechniques;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.abilities.rokushiki.SoruAbility;
import xyz.pixelatedw.mineminenomi.api.WyHelper;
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
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class InazumaAbility extends Ability {
    /**
     * REACH bounds the search at use and the goal's activation distance. TARGETS caps the chain
     * length, STEP is the number of ticks between jumps, and BITE_AT is the delay after a jump
     * before its bite is due.
     */
    private static final float REACH = 10;
    public static final int TARGETS = 4;
    public static final int STEP = 4;
    public static final int BITE_AT = 2;
    private static final float DAMAGE = 5;
    private static final float COOLDOWN = 200;

    private static final Component STAT_TARGETS = MissingRegistry.stat("inazuma_targets", "Enemies Bitten");
    private static final Component STAT_REACH = MissingRegistry.stat("inazuma_reach", "Reach");

    /**
     * The unlock check ties this technique to having the fruit and to Soru through
     * SixPowersTechniques.afterSixPowers. Mobs use it as a close-melee move within REACH.
     */
    public static final RegistryObject<AbilityCore<InazumaAbility>> INSTANCE = MissingRegistry.registerAbility(
            "soru_inazuma", "Soru: Inazuma",
            (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.<String, Object>of("While in the hybrid form, the user zigzags with Soru from one enemy to the next and bites each of them",
                        null));

                return new AbilityCore.Builder<InazumaAbility>(id, name, AbilityCategory.DEVIL_FRUITS, InazumaAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                (entity, ability) -> new AbilityStat.Builder(STAT_TARGETS, TARGETS).build().getStatDescription(),
                                (entity, ability) -> new AbilityStat.Builder(STAT_REACH, REACH).withUnit(Component.m_237113_(" blocks")).build().getStatDescription(),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/soru_inazuma.png"))
                        .setUnlockCheck(SixPowersTechniques.afterSixPowers(DalmatianHelper::hasFruit, SoruAbility.INSTANCE))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(REACH))
                        .build("inomissing");
            });

    /**
     * Clearing targets at the end drops the chained entities between uses; the cooldown starts
     * only when the continuity ends.
     */
    private final ContinuousComponent continuousComponent = (new ContinuousComponent(this)).addTickEvent(this::onTick).addEndEvent((entity, ability) -> {
        this.targets.clear();
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
     });
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    //enemies to bite, in chain order
    private final List<LivingEntity> targets = new ArrayList<>();
    /**
     * next counts jumps already made and is also the index of the next target to jump to. bitten
     * counts bites resolved; both reset to 0 at use, and bitten rises only while below next, so it
     * never exceeds next.
     */
    private int next;
    private int bitten;

    public InazumaAbility(AbilityCore<InazumaAbility> core) {
       super(core);
       addComponents(this.continuousComponent, this.dealDamageComponent);
       addCanUseCheck(DalmatianHelper.HEAVY_POINT);
       addCanUseCheck(DalmatianEvents.SORU::free);
       addCanUseCheck(SixPowersTechniques.knowsSixPowers(SoruAbility.INSTANCE));
       addUseEvent(this::onUseEvent);
    }

    /**
     * Static query for other code that delegates to Techniques.isRunning with this ability's core.
     */
    public static boolean isRunning(LivingEntity entity) {
       return Techniques.isRunning(entity, INSTANCE.get());
    }

    /**
     * Greedy nearest-neighbour ordering. Starting from the user, each pick is the remaining
     * candidate closest by m_20280_ to the previous pick, not to the user. The input list is
     * copied, not changed, and an empty input gives an empty chain. For example, with A closest to
     * the user and C closer to A than B is, the order is A, C, B.
     */
    static List<LivingEntity> chain(LivingEntity entity, List<LivingEntity> available) {
        List<LivingEntity> remaining = new ArrayList<>(available);
        List<LivingEntity> chained = new ArrayList<>();
        LivingEntity current = entity;

        // Stops after TARGETS picks or when candidates run out, so 6 candidates give 4 and 2 give
        // 2. orElseThrow is never reached on an empty stream because remaining is checked first.
        while (!remaining.isEmpty() && chained.size() < TARGETS) {
         // from is a final copy of current so the comparator lambda can capture it.
         final LivingEntity from = current;
         LivingEntity nearest = remaining.stream().min(
                         Comparator.comparingDouble(candidate -> candidate.m_20280_(from)))
                 .orElseThrow(); //gets the nearest enemy

         chained.add(nearest);
         remaining.remove(nearest);
         current = nearest;
        }
        return chained;
    }

    private void onUseEvent(LivingEntity entity, IAbility iAbility) {
       // Ignored while a chain is already running and when m_5776_ is true for the level, so
       // targets are never rebuilt mid-chain.
       if (this.continuousComponent.isContinuous() || entity.m_9236_().m_5776_()) {
          return;
       }

       List<LivingEntity> around = new ArrayList<>(AkumaAim.around(entity, REACH, INSTANCE.get()));
       // Candidates that fail the user's m_142582_ check are dropped before chaining.
       around.removeIf(target -> !entity.m_142582_(target));

       // With nobody left, the user gets the needs_target message and a cooldown of 10 instead of
       // COOLDOWN, and no continuity starts.
       if (around.isEmpty()) {
          WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.needs_target"));
          this.cooldownComponent.startCooldown(entity, 10);
          return;
       }

       this.targets.clear();
       this.targets.addAll(chain(entity, around));
       this.next = 0;
       this.bitten = 0;
       // Jump k (counting from 0) is due at tick (k+1)*STEP and its bite at (k+1)*STEP+BITE_AT, so
       // the last bite is due at duration - 1. With 3 targets the duration is 3*4+2+1 = 15.
       int duration = this.targets.size() * STEP + BITE_AT + 1;
       // The Soru tracker is charged with the whole run plus COOLDOWN, which is 15 + 200 = 215 in
       // the three-target example.
       DalmatianEvents.SORU.spend(entity, this, duration + COOLDOWN);
       this.continuousComponent.startContinuity(entity, duration);
    }

   //bites the last reached enemy, then jumps to the next one
   private void onTick(LivingEntity entity, IAbility iAbility) {
      if (!(entity.m_9236_() instanceof ServerLevel level)) {
         return;
      }
      // Worked for 2 targets: jump to the first at 4, bite it at 6, jump to the second at 8 and
      // bite it at 10. At 12, next equals the list size, so the run stops if the continuity has
      // not already ended.
      int tick = (int) this.continuousComponent.getContinueTime();

      // The bite is checked first and returns, so a tick does at most one bite or one jump.
      // Because BITE_AT is below STEP, the bite owed for a jump comes before the next jump.
      if (this.bitten < this.next && tick >= this.next * STEP + BITE_AT) {
          bite(entity, level, this.targets.get(this.bitten++));
          return;
      }

      if (tick < (this.next + 1) * STEP) {
         return;
      }

      // The run also ends early once the user is no longer heavy, leaving the remaining targets
      // unvisited.
      if (this.next >= this.targets.size() || !DalmatianHelper.isHeavy(entity)) {
         this.continuousComponent.stopContinuity(entity);
         return;
      }

       LivingEntity target = this.targets.get(this.next);
       // Even jump indices take the first side direction in beside and odd ones the opposite,
       // giving the zigzag.
       boolean left = this.next % 2 == 0;
       // next advances before the liveness and spot checks, so a dead, elsewhere or unplaceable
       // target still uses its slot. Its owed bite still runs through bite, which skips it unless
       // it is alive and within reach.
       this.next++;

       if (target.m_6084_() && target.m_9236_() == level) {
          Vec3 spot = beside(entity, target, left);
          if (spot == null) {
             // With no free spot the user does not move this step, and the later bite lands only
             // if the target is already within reach.
             return;
          }
          level.m_8767_(ParticleTypes.f_123796_, entity.m_20185_(), entity.m_20227_(0.3), entity.m_20189_(),
                  6, 0.2, 0.1, 0.2, 0.02);
          entity.m_6021_(spot.f_82479_, spot.f_82480_, spot.f_82481_);
          entity.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_146892_());
          // After the move, f_19789_ is cleared and motion is zeroed through AbilityHelper, so no
          // prior speed carries into the hop.
          entity.f_19789_ = 0;
          AbilityHelper.setDeltaMovement(entity, 0, 0, 0);
          level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12230_, SoundSource.PLAYERS, 0.6F, 1.8F);
       }
    }

    //bites the enemy if it is still alive and within reach
    private void bite(LivingEntity entity, ServerLevel level, LivingEntity target) {
       // Reach comes from SizeRule.reach with a base of 3, and the distance is the m_20270_ value
       // from the target to the user.
       if (!target.m_6084_() || target.m_20270_(entity) > SizeRule.reach(entity, INSTANCE.get(), 3)) {
          return;
       }
        // Particles show only when hurtBurst reports true; the sound plays for every bite that
        // passed the checks above.
        if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE)))
            level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20227_(0.6), target.m_20189_(), 10, 0.3, 0.3, 0.3, 0.25);
       level.m_5594_(null, target.m_20183_(), SoundEvents.f_11945_, SoundSource.PLAYERS, 1, 1.3F);
    }

    //free spot next to the enemy, on the side alternating with each jump
    private @Nullable Vec3 beside(LivingEntity entity, LivingEntity target, boolean left) {
       // Offset toward the target with height left out, using the same near-zero fallback to
       // AkumaAim.facing as the push in HoegoeAbility.
       Vec3 offset = target.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1, 0, 1);
       Vec3 facing = offset.m_82556_() > 1e-4 ? offset.m_82541_() : AkumaAim.facing(entity);
       // side takes facing's f_82481_ negated and its f_82479_ swapped into the other slot, giving
       // a direction across the line from the user to the target.
       Vec3 side = new Vec3(-facing.f_82481_, 0, facing.f_82479_);
       // Half of the summed m_20205_ values plus a SizeRule reach with base 0.3, so the user lands
       // just clear of the target.
       double gap = (target.m_20205_() + entity.m_20205_()) * 0.5 + SizeRule.reach(entity, INSTANCE.get(), 0.3);

       // The preferred side is tried first and the opposite side second, so a blocked side falls
       // back instead of losing the hop.
       Vec3[] directions = new Vec3[] { left ? side : side.m_82490_(-1), left ? side.m_82490_(-1) : side };
       for (Vec3 direction : directions) {
          Vec3 candidate = target.m_20182_().m_82549_(direction.m_82490_(gap));
          // The user's current box is moved by the candidate's offset from the user and passed to
          // the level's m_45756_ check. The first candidate that passes is returned; if neither
          // passes, the result is null.
          if (entity.m_9236_().m_45756_(entity, entity.m_20191_().m_82383_(candidate.m_82546_(entity.m_20182_())))) {
             return candidate;
          }
       }
       return null;
    }
}
