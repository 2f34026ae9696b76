package com.garrezo.inomissing.abilities.ishiishi;

import com.garrezo.akumalib.api.common.TemporaryBlocks;
import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaRoom;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.entities.StoneConstructEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * The earth, the sand and the wood around the user turn into stone for a while. Stone fists
 * come out under the enemies standing on stone there, and at the end, or on re-use, spikes
 * launch them all into the air.
 */
public class IshiNoKuniAbility extends Ability {

    /**
     * Horizontal reach in blocks before size scaling; radius() caps the scaled value at CAP.
     */
    public static final float RADIUS = 24;
    public static final double CAP = 48;
    /**
     * Ticks the country lasts when left alone; passed to triggerContinuity on every use.
     */
    public static final int HOLD = 1200;
    /** Ground gradually turns into stone over this many ticks. */
    public static final int WAVE = 20;
    /**
     * Ticks between fist waves, counted from the end of the turning wave; the tooltip shows it as
     * 60 / 20 = 3 seconds.
     */
    public static final int EVERY = 60;
    public static final float FIST = 15;
    public static final float SPIKES = 40;
    public static final float COOLDOWN = 1200;

    /** Only this many solid blocks under an open surface turn into stone (wood and leaves always do). */
    private static final int DEPTH = 3;

    /** How far above the centre the country reaches. */
    private static final int UP = 12;

    /** How far below the centre the country reaches. */
    private static final int DOWN = 8;
    /** How far below the feet stone must be for someone to stay caught by a rising construct or the last spikes. */
    private static final double STANDS = 0.6;
    /** How far below the feet stone still counts when picking fist targets, so a small jump does not escape. */
    private static final double JUMP = 1.6;

    /** The fists of one wave come up spread over this many ticks. */
    private static final int SPREAD = 12;
    /** Ticks the last spikes stand before the ground is released. */
    private static final int AFTER = 36;

    /**
     * Blocks that may turn into stone, and the blocks checked when deciding whether someone was
     * left buried.
     */
    public static final TagKey<Block> PETRIFIED = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("inomissing", "ishi_petrified"));

    /**
     * Lets the swaps pass every block protection flag; the PETRIFIED tag is what limits which
     * blocks change.
     */
    private static final BlockProtectionRule RULE = new BlockProtectionRule.Builder().setEverythingFlag().build();

    private static final Component STAT_EVERY = MissingRegistry.stat("ishi_no_kuni_every", "Fists Every");
    private static final Component STAT_SPIKES = MissingRegistry.stat("ishi_no_kuni_spikes", "Last Spikes");

    public static final RegistryObject<AbilityCore<IshiNoKuniAbility>> INSTANCE = MissingRegistry.registerAbility("ishi_no_kuni", "Ishi no Kuni", (abilityName, core) ->
    {
        Pair[] descriptionText = new Pair[]{
                ImmutablePair.of("Awakened. Turns the earth, the sand and the wood around the user into stone for a while. Stone fists come out under the enemies standing on stone there, and at the end, or when used again, spikes launch them all into the air.", null)
        };
        return new AbilityCore.Builder(abilityName, core, AbilityCategory.DEVIL_FRUITS, IshiNoKuniAbility::new)
                .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityName, descriptionText))
                .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{
                        AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        ContinuousComponent.getTooltip(COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(FIST)),
                        (entity, instance) -> new AbilityStat.Builder(STAT_EVERY, EVERY / 20F).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                        (entity, instance) -> new AbilityStat.Builder(STAT_SPIKES, SPIKES).build().getStatDescription(),
                        RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                        AkumaSourceTooltip.iconless()
                })
                .setUnlockCheck(Awakened.afterAwakening(MissingItems.ISHI_ISHI_NO_MI))
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/ishi_no_kuni.png"))
                .setSourceType(SourceType.BLUNT)
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .build("inomissing");
    });

    /**
     * What release needs after the ability instance has moved on: the block group to take back and
     * the level it lives in.
     */
    private record Country(TemporaryBlocks.Group ground, ServerLevel level) {}

    /** Empty once the ground is released. */
    private static final Map<UUID, Country> STANDING = new HashMap<>();

    /**
     * Size-scaled reach, never above CAP blocks whatever the user's size.
     */
    private static double radius(LivingEntity entity)
    {
        // For example, a reach scaled to 60 comes out as 48.
        return Math.min(SizeRule.reach(entity, INSTANCE.get(), RADIUS), CAP);
    }

    private final AnimationComponent animationComponent;
    private final ContinuousComponent continuousComponent;

    /** Null until it runs; from then on the level it runs in. */
    @Nullable
    private ServerLevel level;
    /** Gathered on cast - everything it changes is taken back through it. */
    @Nullable
    private TemporaryBlocks.Group ground;
    private Vec3 centre;
    private int ticks;
    private long lastTick;
    private boolean pressed;

    public IshiNoKuniAbility(AbilityCore<IshiNoKuniAbility> core)
    {
        super(core);

        this.centre = Vec3.f_82478_;

        this.animationComponent = new AnimationComponent(this);
        this.continuousComponent = new ContinuousComponent(this, true).addStartEvent(this::onStart).addTickEvent(this::onTick).addEndEvent(this::onEnd);

        this.addComponents(this.animationComponent, this.continuousComponent);

        this.addCanUseCheck((entity, ability) -> !Awakened.isAwakened(entity) ? Result.fail(Component.m_237115_("ability.inomissing.needs_awakened_fruit")) : Result.success());
        this.addUseEvent((entity, ability) ->
        {
            // Read before triggerContinuity: true only when this use comes while the country is
            // already running, which is the re-use that ends it with spikes.
            this.pressed = this.continuousComponent.isContinuous();
            this.continuousComponent.triggerContinuity(entity, HOLD);
        });
    }

    private void onStart(LivingEntity entity, IAbility ability)
    {
        this.animationComponent.start(entity, MissingAnimations.CHARLESTONE, 12);
        // Client-side runs leave level null, so the rest of onStart and every tick do nothing
        // there.
        this.level = entity.m_9236_() instanceof ServerLevel server ? server : null;
        if (this.level == null)
            return;

        // Only one country can ever stand at a time.
        release(entity);

        // The centre is fixed at the cast position; rings, targets and the final spikes are all
        // measured from here, not from where the user is now.
        this.centre = entity.m_20182_();
        this.ticks = 0;
        this.lastTick = -1;
        // A fresh group on each cast; pending fists and the delayed release compare against it to
        // tell whether their cast is still the current one.
        this.ground = TemporaryBlocks.open(entity);
        // Keyed by UUID, so a later cast by the same user replaces the entry that release() above
        // just cleared.
        STANDING.put(entity.m_20148_(), new Country(this.ground, this.level));

        this.level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144111_, SoundSource.PLAYERS, 2, 0.4F);
    }

    private void onTick(LivingEntity entity, IAbility ability)
    {
        // Ends here on the client, so lastTick and ticks only advance on the server.
        if (entity.m_9236_().m_5776_())
            return;

        // The ground belongs to the dimension it turned in. Once the user steps into another one,
        // the country ceases here.
        if (this.level == null || entity.m_9236_() != this.level)
        {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Runs at most once per game tick.
        if (this.level.m_46467_() == this.lastTick)
            return;
        // Guards against the tick event firing twice in the same game tick, which would advance
        // the wave twice.
        this.lastTick = this.level.m_46467_();

        double radius = radius(entity);

        // The ground keeps turning after the cast, a ring at a time, so that the flash becomes a
        // country rather than simultaneous.
        if (this.ticks < WAVE)
            turn(entity, this.level, radius * this.ticks / (double) WAVE, radius * (this.ticks + 1) / (double) WAVE);
        // ticks keeps climbing after the wave so that bristle can tell how far the country had
        // reached.
        this.ticks++;

        // The fists only come once there is stone for them.
        if (this.ticks >= WAVE && (this.ticks - WAVE) % EVERY == 0)
        {
            // Captured now so the delayed fists compare against this cast's level and ground.
            ServerLevel level = this.level;
            // A fist grows up a moment later; if meanwhile the ground has been released or those
            // under it have gone, it does not come.
            TemporaryBlocks.Group ground = this.ground;
            for (LivingEntity target : caught(entity, level, radius, JUMP))
                AkumaTickQueue.runIn(level.f_46441_.m_188503_(SPREAD), () ->
                {
                    // Skipped if the ground was replaced or released (the group no longer
                    // matches), or if either side died or changed dimension.
                    if (this.ground != ground || !entity.m_6084_() || !target.m_6084_() || target.m_9236_() != level)
                        return;
                    raise(entity, level, StoneConstructEntity.Kind.FIST, target, FIST, radius).upward();
                });
        }
    }

    /**
     * Turn the ring between the two radii into stone, column by column, from DOWN below the
     * centre to UP above it.
     */
    private void turn(LivingEntity entity, ServerLevel level, double from, double to)
    {
        // Bounding square for the ring; the distance check below drops the corners and the inner
        // part.
        int radius = Mth.m_14165_(to);
        BlockPos origin = BlockPos.m_274446_(this.centre);
        BlockPos.MutableBlockPos column = new BlockPos.MutableBlockPos();
        for (int x = -radius; x <= radius; x++)
            for (int z = -radius; z <= radius; z++)
            {
                double distance = Math.sqrt(x * (double) x + z * (double) z);
                // distance >= to is excluded, so each column belongs to exactly one ring and is
                // never turned twice. Unloaded columns are skipped.
                if (distance < from || distance >= to || !level.m_46805_(column.m_122178_(origin.m_123341_() + x, origin.m_123342_(), origin.m_123343_() + z)))
                    continue;
                column(entity, level, column, origin.m_123342_());
            }

        // Dust along the edge of the ring.
        for (int step = 0; step < Math.min(32, to); step++)
        {
            double angle = level.f_46441_.m_188500_() * Math.PI * 2;
            Vec3 point = IshiHelper.ground(level, this.centre.m_82520_(Math.cos(angle) * to, 0, Math.sin(angle) * to));
            IshiParticles.dust(level, point.f_82479_, point.f_82480_ + 0.2, point.f_82481_, 2, 0.4, 1);
        }
    }

    private void column(LivingEntity entity, ServerLevel level, BlockPos.MutableBlockPos cursor, int under)
    {
        // Counts the solid blocks since the last open space, from the top down; only the top
        // DEPTH of them turn, besides wood and leaves.
        int air = DEPTH;
        // Clamped to the build height limits, so columns near the top or bottom of the world do
        // not read outside them.
        for (int y = Math.min(under + UP, level.m_151558_() - 1); y >= Math.max(under - DOWN, level.m_141937_()); y--)
        {
            BlockState block = level.m_8055_(cursor.m_142448_(y));
            // A block with an empty collision shape counts as open space, including air and
            // plants.
            if (block.m_60812_(level, cursor).m_83281_())
            {
                air = 0;
                continue;
            }

            // Wood, leaves and the third tag turn at any depth; other PETRIFIED blocks turn only
            // within DEPTH below open space.
            if (block.m_204336_(PETRIFIED) && (air < DEPTH || block.m_204336_(BlockTags.f_13106_) || block.m_204336_(BlockTags.f_13090_) || block.m_204336_(BlockTags.f_13035_)))
                this.ground.swap(entity, cursor.m_7949_(), Blocks.f_50069_.m_49966_(), RULE);
            air++;
        }
    }

    /** Whether any block under the feet, down to {@code reach}, is stone. */
    private static boolean overStone(LivingEntity entity, double reach)
    {
        AABB box = entity.m_20191_();
        // Columns under the hitbox, shrunk by 0.001 so a box touching a block edge does not reach
        // into the neighbouring block.
        for (BlockPos feet : BlockPos.m_121940_(BlockPos.m_274561_(box.f_82288_ + 0.001, box.f_82289_ - reach, box.f_82290_ + 0.001), BlockPos.m_274561_(box.f_82291_ - 0.001, box.f_82289_ - 0.001, box.f_82293_ - 0.001)))
            if (entity.m_9236_().m_8055_(feet).m_204336_(IshiStone.STONE_BLOCKS))
                return true;
        return false;
    }

    /** Within the radius and the height of the country, and over stone. */
    private boolean inCountry(LivingEntity entity, double radius, double reach)
    {
        // Horizontal distance only, compared squared; height is a separate band from DOWN below
        // the centre to UP above it.
        return entity.m_20182_().m_82546_(this.centre).m_165925_() <= radius * radius && entity.m_20186_() >= this.centre.f_82480_ - DOWN && entity.m_20186_() <= this.centre.f_82480_ + UP && overStone(entity, reach);
    }

    private List<LivingEntity> caught(LivingEntity entity, ServerLevel level, double radius, double reach)
    {
        AABB box = new AABB(this.centre.f_82479_ - radius, this.centre.f_82480_ - DOWN, this.centre.f_82481_ - radius, this.centre.f_82479_ + radius, this.centre.f_82480_ + UP, this.centre.f_82481_ + radius);
        // The box gives a coarse search; inCountry then applies the round radius and the check for
        // stone underfoot.
        return AbilityContext.fixed(() -> AkumaAim.within(entity, box, getCore())).stream().filter(target -> target.m_6084_() && inCountry(target, radius, reach)).toList();
    }

    private StoneConstructEntity raise(LivingEntity entity, ServerLevel level, StoneConstructEntity.Kind kind, LivingEntity target, float power, double radius)
    {
        Vec3 from = IshiHelper.ground(level, target.m_20182_());
        // While the construct rises, the target only stays held while standing within STANDS of
        // stone, which is stricter than the JUMP used for picking.
        Predicate<LivingEntity> alive = target2 -> inCountry(target2, radius, STANDS);
        return IshiHelper.raise(level, kind, from, from.m_82549_(Vec3.m_82498_(0, entity.m_146908_())), entity, getCore(), power, new HashSet<>(), false).under(target, alive);
    }

    private void bristle(LivingEntity entity, ServerLevel level)
    {
        // However far the country reached.
        double radius = radius(entity) * Math.min(1, this.ticks / (double) WAVE);
        for (LivingEntity target : caught(entity, level, radius, STANDS))
            raise(entity, level, StoneConstructEntity.Kind.SPIKE, target, SPIKES, radius).size(2);

        // Harmless spikes scattered over the stone, even where nobody stands.
        int spikes = (int) Math.min(120, radius * radius * 0.15);
        for (int i = 0; i < spikes; i++)
        {
            double angle = level.f_46441_.m_188500_() * Math.PI * 2;
            // The square root spreads the points evenly over the disc instead of bunching them at
            // the centre.
            double aside = Math.sqrt(level.f_46441_.m_188500_()) * radius;
            Vec3 point = IshiHelper.ground(level, this.centre.m_82520_(Math.cos(angle) * aside, 0, Math.sin(angle) * aside));
            // Only where the ground is stone.
            if (!level.m_8055_(BlockPos.m_274561_(point.f_82479_, point.f_82480_ - 0.1, point.f_82481_)).m_204336_(IshiStone.STONE_BLOCKS))
                continue;
            // These do no damage; size is a random 0, 1 or 2.
            IshiHelper.raise(level, StoneConstructEntity.Kind.SPIKE, point, point.m_82520_(Math.cos(angle), 0, Math.sin(angle)), entity, getCore(), 0, new HashSet<>(), false).size(level.f_46441_.m_188503_(3)).follower();
        }
        level.m_6263_(null, this.centre.f_82479_, this.centre.f_82480_, this.centre.f_82481_, SoundEvents.f_11913_, SoundSource.PLAYERS, 2, 0.5F);
    }

    private void onEnd(LivingEntity entity, IAbility ability)
    {
        this.animationComponent.stop(entity);
        // Starts on every end, whether through spikes, release, a dimension change or a
        // client-side run.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);

        if (entity.m_9236_().m_5776_() || this.ground == null)
            return;

        // Spikes when used again or when the time ran out; otherwise the ground is just released.
        boolean again = this.pressed || this.continuousComponent.getContinueTime() >= this.continuousComponent.getThresholdTime() - 2;
        TemporaryBlocks.Group ground = this.ground;

        // Only while the user is alive, awakened and still in the country's level.
        if (again && entity.m_6084_() && this.level == entity.m_9236_() && Awakened.isAwakened(entity))
        {
            this.animationComponent.start(entity, MissingAnimations.CHARLESTONE, 12);
            bristle(entity, this.level);

            // The spikes last a moment still, then the ground takes its place back.
            AkumaTickQueue.runIn(AFTER, () ->
            {
                Country country = STANDING.get(entity.m_20148_());
                if (country != null && country.ground == ground)
                    release(entity);
            });
        }
        else
            release(entity);

        // Cleared on the instance right away; the group itself stays in STANDING until release
        // runs.
        this.ground = null;
        this.level = null;
        this.pressed = false;
    }

    /** Takes the stone of the user's country back. */
    static void release(LivingEntity entity)
    {
        // Removing first makes a second call for the same user do nothing.
        Country country = STANDING.remove(entity.m_20148_());
        if (country == null)
            return;
        country.ground.remove();

        ServerLevel level = country.level;
        // If the user is left stuck inside petrified blocks, move them up to the first free room.
        if (!entity.m_6084_() || entity.m_9236_() != level || AkumaRoom.fits(level, entity, entity.m_20182_()))
            return;
        // Grown by 0.001 so blocks that only touch the hitbox are checked too.
        AABB box = entity.m_20191_().m_82406_(0.001);
        boolean buried = false;
        for (BlockPos inside : BlockPos.m_121940_(BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_), BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_)))
            if (level.m_8055_(inside).m_204336_(PETRIFIED))
            {
                buried = true;
                break;
            }
        // Having no room for some other reason, without being inside a PETRIFIED block, does not
        // move the user.
        if (!buried)
            return;
        Vec3 high = AkumaRoom.firstRoomAbove(level, entity, entity.m_20182_());
        entity.m_6021_(high.f_82479_, high.f_82480_, high.f_82481_);
        entity.m_20256_(Vec3.f_82478_);
        // Fall distance is reset so the move up does not turn into fall damage.
        entity.m_183634_();
    }

    /** Releases every country still standing. */
    static void releaseAll(MinecraftServer server)
    {
        // A copy is iterated because release removes entries from STANDING during the loop.
        for (UUID uuid : List.copyOf(STANDING.keySet()))
        {
            ServerPlayer entity = server.m_6846_().m_11259_(uuid);
            if (entity != null)
                release(entity);
        }
        // Entries whose players are not online are dropped without their blocks being taken back
        // here.
        STANDING.clear();
    }
}
