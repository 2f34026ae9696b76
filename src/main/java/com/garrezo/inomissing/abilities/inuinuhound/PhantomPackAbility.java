/*
 * Summons a pack of PhantomHoundEntity mobs around the user and dismisses them when the continuity
 * ends. Each use calls triggerContinuity. Its start event spawns up to COUNT hounds on the server
 * and records them in pack. Its end event makes the hounds still passing m_6084_ vanish, empties
 * pack and starts a cooldown that grows with the time spent out. The pack list is the only state
 * the two events share, so onEnd can reach only the hounds made by the latest onStart.
 */
package com.garrezo.inomissing.abilities.inuinuhound;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.entities.PhantomHoundEntity;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Awakened. The user calls a pack of spectral bloodhounds. They run down the user's marked prey, or else the
 * nearest enemies, and their bites slow it. Used again, the pack goes.
 */
public class PhantomPackAbility extends Ability {

    /**
     * LIFE, in ticks, is both the limit passed to triggerContinuity and the life passed to each
     * hound's summon, and it caps the time added to the cooldown in onEnd; COUNT is how many spots
     * onStart tries to fill.
     */
    public static final int COUNT = 4;
    public static final int LIFE = 300;
    /**
     * BITE feeds only the tooltip here, through AkumaAbilityHelper.scaledDamage; EVERY is in ticks
     * and is shown divided by 20, so 30 reads as 1.5 s.
     */
    public static final float BITE = 12F;
    public static final int EVERY = 30;
    public static final int SLOW = 40;
    public static final float NEAR = 16F;
    /**
     * COOLDOWN is the base cooldown in ticks; the tooltip shows the span from 900 to 1200, the two
     * ends onEnd can reach.
     */
    public static final float COOLDOWN = 900F;

    private static final Component STAT_COUNT = MissingRegistry.stat("phantom_pack_count", "Hounds");
    private static final Component STAT_EVERY = MissingRegistry.stat("phantom_pack_every", "A Bite Every");

    public static final RegistryObject<AbilityCore<PhantomPackAbility>> INSTANCE = MissingRegistry.registerAbility("hound_phantom_pack", "Phantom Pack", (id, name) -> {
        var description = AbilityHelper.registerDescriptionText("inomissing", id,
                Pair.of("Awakened. The user calls a pack of spectral bloodhounds. They run down"
                        + " the user's marked prey, or else the nearest enemies, and their bites slow"
                        + " it. Used again, the pack goes.", null));
        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, PhantomPackAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN, COOLDOWN + LIFE),
                        ContinuousComponent.getTooltip(LIFE),
                        (prev, entity) -> new AbilityStat.Builder(STAT_COUNT, COUNT).build().getStatDescription(),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(BITE)),
                        (prev, entity) -> new AbilityStat.Builder(STAT_EVERY, (float) EVERY / 20)
                                .withUnit(Component.m_237113_("s")).build().getStatDescription(),
                        AkumaSourceTooltip.iconless())
                .setSourceType(SourceType.PHYSICAL)
                .setUnlockCheck(Awakened.afterAwakening(MissingItems.INU_INU_NO_MI_MODEL_HOUND))
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/hound_phantom_pack.png"))
                .build("inomissing");
    });

    /**
     * Start and end events carry all spawning and cleanup; no tick event is registered on this
     * component.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addEndEvent(this::onEnd);

    /**
     * Hounds from the latest onStart, kept so onEnd can make them vanish; it is cleared at both
     * ends so one run's hounds do not carry over into the next.
     */
    private final List<PhantomHoundEntity> pack = new ArrayList<>();

    public PhantomPackAbility(AbilityCore<PhantomPackAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent);
        // Besides the unlock check on the core, each use is refused with the needs_awakened_fruit
        // message unless Awakened.isAwakened holds, and HoundHelper.ANY_FORM adds a second check.
        this.addCanUseCheck((entity, ability) -> Awakened.isAwakened(entity)
                ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.needs_awakened_fruit")));
        this.addCanUseCheck(HoundHelper.ANY_FORM);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Every use goes through triggerContinuity with LIFE as the limit; onStart and onEnd run
        // from the component's events rather than from here.
        this.continuousComponent.triggerContinuity(entity, LIFE);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // pack is emptied before the level check, so on a client-side level the list stays empty
        // and onEnd there has nothing to dismiss.
        this.pack.clear();
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        var facing = AkumaAim.facing(entity);
        // flank drops the vertical part and swaps two of facing's components with one negated,
        // giving a sideways direction for placing hounds left and right of the user.
        var flank = new Vec3(-facing.f_82481_, 0, facing.f_82479_);
        double size = AkumaSize.size(entity);

        // Offsets per index with size 1: i=0 goes 1.2 along flank and 0.3 along facing, i=1 goes
        // the same but to the other side, and i=2 and i=3 go 1.2 to either side and 1.2 against
        // facing; every offset scales with AkumaSize.size.
        for (int i = 0; i < COUNT; i++) {
            var hound = (PhantomHoundEntity) MissingMobs.PHANTOM_HOUND.get().m_20615_(level);
            // A hound that could not be created is skipped without a retry, so the pack can hold
            // fewer than COUNT hounds.
            if (hound == null) {
                continue;
            }
            var spot = entity.m_20182_()
                    .m_82549_(flank.m_82490_((i % 2 == 0 ? 1.2 : -1.2) * size))
                    .m_82549_(facing.m_82490_((i < 2 ? 0.3 : -1.2) * size));
            // summon, sizing and only then m_7967_ run in this order, so the hound is set up
            // before it is put into the level, and it is recorded in pack only after being added.
            hound.summon(entity, LIFE, spot);
            AkumaSpawnSize.sized(hound, entity, this);
            level.m_7967_(hound);
            this.pack.add(hound);
            // Six particles appear half a size unit above the spot, spread by 0.3 of the size on
            // each axis.
            level.m_8767_(ParticleTypes.f_123746_, spot.f_82479_, spot.f_82480_ + 0.5 * size, spot.f_82481_, 6,
                    0.3 * size, 0.3 * size, 0.3 * size, 0.02);
        }
        // One sound for the whole summon, played after the loop even if no hound was created.
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12620_, SoundSource.PLAYERS, 2F, 0.8F);
    }

    /**
     * The time out is clamped to LIFE: a pack out for 120 ticks gives 900 + 120 = 1020, and a full
     * run of 300 ticks or longer gives 1200.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        for (var hound : this.pack) {
            if (hound.m_6084_()) {
                hound.vanish();
            }
        }
        this.pack.clear();
        // The cooldown grows with how long the pack stayed out.
        this.cooldownComponent.startCooldown(entity, COOLDOWN + Math.min(this.continuousComponent.getContinueTime(), LIFE));
    }

}
