package com.garrezo.inomissing.abilities.moamoa;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.entities.projectiles.MoaGiantProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.projectiles.CannonBallProjectile;

/**
 * Hyakubai Gan. The user's next projectile is enlarged a hundred times. A
 * cannonball becomes Hyakubai Ho, hitting for much more and bursting much
 * wider. A window that runs out unused costs far less cooldown.
 */
public class HyakubaiGanAbility extends Ability {

    /** Entity types that are not enlarged. */
    public static final TagKey<EntityType<?>> NOT_ENLARGED = TagKey.m_203882_(Registries.f_256939_,
            new ResourceLocation("inomissing", "moa_not_enlarged"));

    /** How long the ability waits for a shot. */
    private static final float WINDOW = 200.0f;
    /** Charge ticks for the cast. */
    private static final int CAST_TICKS = 4;
    /** Ticks to hold the cast pose. */
    private static final int POSE_TICKS = 6;
    /** How large the enlarged shot grows. */
    private static final float SCALE = 8.0f;
    /** Damage of the enlarged shot. */
    private static final float DAMAGE = 26.0f;
    /** Blast on landing. */
    private static final float BLAST = 10.0f;
    /**
     * Radius of the normal blast; also shown as the area range in the tooltip, so the tooltip
     * never reflects the larger Hyakubai Ho radius.
     */
    private static final double BLAST_RADIUS = 3.0;
    /** How long the giant shot lasts in the air. */
    private static final int LIFE = 40;
    /** Cooldown after using the shot. */
    private static final float COOLDOWN = 400.0f;
    /** Cooldown when the window runs out unused. */
    private static final float UNUSED_COOLDOWN = 80.0f;
    /** Size of the giant shot's hitbox. */
    private static final double GIRTH = 4.0;
    /** Damage when a cannonball becomes Hyakubai Ho. */
    private static final float HO_DAMAGE = 39.0f;
    /** Blast when the cannonball becomes Hyakubai Ho. */
    private static final float HO_BLAST = 15.0f;
    /**
     * Radius of the Hyakubai Ho blast, used only when the fired projectile is a cannonball.
     */
    private static final double HO_BLAST_RADIUS = 4.5;
    /** Hitbox for the cannonball. */
    private static final double HO_GIRTH = 6.0;
    /**
     * Tooltip stat labels for the cannonball case, registered once when the class loads.
     */
    private static final net.minecraft.network.chat.Component STAT_HO_DAMAGE = MissingRegistry.stat("hyakubai_ho_damage", "Hyakubai Ho Damage");
    private static final net.minecraft.network.chat.Component STAT_HO_BURST = MissingRegistry.stat("hyakubai_ho_burst", "Hyakubai Ho Burst Damage");

    public static final RegistryObject<AbilityCore<HyakubaiGanAbility>> INSTANCE = MissingRegistry.registerAbility("hyakubai_gan",
            "Hyakubai Gan", (id, name) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", id, new Pair[] {
            ImmutablePair.of("The next projectile fired by the user is enlarged a hundred times in flight and bursts where it lands.",
                    null),
            ImmutablePair.of("Fired from a cannon, a cannonball becomes Hyakubai Ho, which hits harder and bursts wider.", null) });
        return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, HyakubaiGanAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[] {
                    AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    ChargeComponent.getTooltip(CAST_TICKS),
                    ContinuousComponent.getTooltip(WINDOW),
                    RangeComponent.getTooltip((float) BLAST_RADIUS, RangeComponent.RangeType.AOE),
                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                    MoaHelper.damageLine(MoaHelper.STAT_BURST_DAMAGE, BLAST),
                    MoaHelper.damageLine(STAT_HO_DAMAGE, HO_DAMAGE),
                    MoaHelper.damageLine(STAT_HO_BURST, HO_BLAST),
                    AkumaSourceTooltip.iconless() })
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/hyakubai_gan.png"))
                .setSourceHakiNature(SourceHakiNature.IMBUING)
                .setSourceType(SourceType.PROJECTILE)
                .build("inomissing");
    });

    /**
     * Holds the waiting window; its end event picks the cooldown, so every way the window closes,
     * by timeout or by enlarge, goes through onEnd.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    /** Whether the next shot was fired and enlarged, deciding the cooldown. */
    private boolean taken;
    /** Plays the cast pose. */
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * The charge plays the cast pose at its start and opens the window only at its end, through
     * cast.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this, false)
            .addStartEvent((entity, ability) -> this.animationComponent.start(entity,
                    MissingAnimations.MOA_GAN_CAST, POSE_TICKS))
            .addEndEvent(this::cast);

    public HyakubaiGanAbility(AbilityCore<HyakubaiGanAbility> core) {
        super(core);
        addComponents(this.continuousComponent, this.animationComponent, this.castComponent);
        // Opening the window is the real use event; dispatchUseEvents routes the first press into
        // the charge, and cast calls back into super to reach this.
        addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity, WINDOW));
    }

    /**
     * Lets MoaHelper.casting take the press while the window is closed, so the charge runs before
     * the window opens; a true result means the press was consumed.
     */
    @Override
    public void dispatchUseEvents(LivingEntity entity) {
        if (MoaHelper.casting(this.castComponent, this.continuousComponent.isContinuous(), entity, CAST_TICKS)) {
            return;
        }
        super.dispatchUseEvents(entity);
    }

    /** Finishes the cast and opens the window. */
    private void cast(LivingEntity entity, IAbility ability) {
        // Bails out off the server, for a dead or removed user, or when the window is already
        // open, so a late charge end cannot restart the window.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_() || entity.m_213877_()
                || this.continuousComponent.isContinuous()) {
            return;
        }
        float size = SizeScale.get(entity);
        MoaParticles.mote(level, hand(entity), 0.0, 0.4f, size);
        MoaParticles.grow(level, hand(entity), 0.7, size);
        // Goes straight to the base dispatch to skip the casting check above, which would
        // otherwise send the press back into the charge.
        super.dispatchUseEvents(entity);
    }

    /** Where a shot leaves the user's hand. */
    private static Vec3 hand(LivingEntity entity) {
        // Offset scales with the user's size: at size 2 the point is 1.0 ahead of the eyes and 0.7
        // below them.
        double size = SizeScale.get(entity);
        return entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(0.5 * size)).m_82520_(0.0, -0.35 * size, 0.0);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // Cleared on every open, so a shot from an earlier window never earns the full cooldown.
        this.taken = false;
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11736_, SoundSource.PLAYERS,
                0.5f, 1.8f);
    }

    /** A soft flicker while the window stays open. */
    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // The continue time is truncated to whole ticks, so the mote appears every tenth tick,
        // about twice a second.
        if (((int) this.continuousComponent.getContinueTime()) % 10 == 0) {
            MoaParticles.mote(level, hand(entity), 0.12,
                    0.18f + entity.m_217043_().m_188501_() * 0.04f, SizeScale.get(entity));
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // A used shot costs 400 ticks; a window that runs out costs 80.
        this.cooldownComponent.startCooldown(entity, this.taken ? COOLDOWN : UNUSED_COOLDOWN);
    }

    /** Whether the window is open and waiting on a shot. */
    public boolean isWaiting() {
        // Once take has been called, the window reads as closed even though the component is still
        // running, so a second projectile is not enlarged.
        return this.continuousComponent.isContinuous() && !this.taken;
    }

    /** Marks the shot as used, so the full cooldown applies. */
    public void take() {
        // Only sets the flag; ending the window is left to enlarge.
        this.taken = true;
    }

    /** Spawns an enlarged copy of the fired projectile, then ends the window. */
    public void enlarge(ServerLevel level, LivingEntity entity, Projectile projectile) {
        // Skips the spawn if the user died or changed level, but the window below still closes,
        // and the full cooldown follows only if take was called.
        if (entity.m_6084_() && entity.m_9236_() == level) {
            // A cannonball swaps in the Hyakubai Ho damage, blast, radius and hitbox; the scale
            // and air life stay the same for both.
            boolean cannon = projectile instanceof CannonBallProjectile;
            MoaGiantProjectile giant = new MoaGiantProjectile(MissingProjectiles.MOA_GIANT.get(), level, entity,
                    this, projectile,
                    cannon ? HO_DAMAGE : DAMAGE, SCALE,
                    cannon ? HO_BLAST : BLAST, cannon ? HO_BLAST_RADIUS : BLAST_RADIUS, LIFE,
                    cannon ? HO_GIRTH : GIRTH);
            level.m_7967_(giant);
            MoaParticles.grow(level, projectile.m_20182_(), 3.0, AkumaSpawnSize.get(giant));
            level.m_5594_(null, giant.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.6f, 1.7f);
        }
        // Runs whether or not the giant was spawned, so each window enlarges at most one shot.
        this.continuousComponent.stopContinuity(entity);
    }
}
