/*
 * Shows a group's entries as a vertical list: a description header first, then one card per entry.
 * Each card holds a horizontal paged photo strip and a nested TipsAdapter list of tips and access
 * info. The cards share mEntradasEstado, which maps each entry id to whether its tips are
 * collapsed. That map is seeded as all collapsed in the constructor, updated by the expand button,
 * and read whenever a card is bound, so a recycled card shows the state its new entry had. Taps on
 * a name, the navigate button or a photo go to the EntradasListener.
 */
package com.valbevan.valbevan.adapters.guias.visor;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.adapters.fotos.galerias.PublicFotosAdapter;
import com.valbevan.valbevan.app.glide.GlideApp;
import com.valbevan.valbevan.ui.goaz.GoazFragment;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Entrada;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Experiencia;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Foto;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Grupo;
import com.valbevan.valbevan.ws.responses.viator.product.Producto;
import com.valbevan.valbevan.ws.responses.viator.taxonomy.Destino;

import goaz.social.DimensionUtils;
import goaz.social.adapters.GoazSimpleRecyclerViewAdapter;
import goaz.social.adapters.GoazViewHolder;
import goaz.social.decoration.DividerItemDecoration;
import goaz.social.decoration.EspacioItemDecoration;

import java.util.ArrayList;

public
class EntradasAdapter
extends GoazSimpleRecyclerViewAdapter<Entrada, GoazViewHolder>
{
    private final GoazFragment mFragment;
    private final EntradasListener mEntradasListener;
    /**
     * Entry id to collapsed flag (true means only the first tip row shows). Every bound entry's id
     * must be present, because setupTips unboxes the value into a boolean.
     */
    private ArrayMap<Integer, Boolean> mEntradasEstado;

    private String groupDescription;

    private
    ArrayList<Producto> mTours;
    /**
     * Photo width for the strip: 275 dp converted to pixels once, so each bind avoids recomputing
     * it.
     */
    private int anchoFotoMultiples;
    private
    Destino mDestino;


    public
    EntradasAdapter(GoazFragment fragment, Experiencia experiencia, Grupo grupo, EntradasListener listener)
    {
        super();
        // A null group leaves the adapter with no entries, so only the header row remains.
        setItems( grupo != null ? grupo.getEntradas() : null);
        mFragment = fragment;
        mEntradasListener = listener;
        mRequestManager = GlideApp.with( fragment );
        mEntradasEstado = new ArrayMap<>();

        anchoFotoMultiples = DimensionUtils.convertDpToPixelInt(275.f, fragment.getContext());

        groupDescription = grupo != null ? grupo.getDescripcion() : null;

        // Must run after setItems so the loop sees the entries. If two entries share an id, they
        // share one map slot.
        iniciarEstado();
    }

    private
    void iniciarEstado()
    {
        // With no entries there is nothing to seed, and the map stays empty.
        if (areNoItems()) return;
        for (Entrada entrada : items) {
            mEntradasEstado.put(entrada.getId(), true);
        }
    }

    @Override
    protected
    GoazViewHolder crearItem(@NonNull ViewGroup parent, int viewType)
    {
        switch (viewType) {
            case Tipo.HEADER:
                return new TextViewHolder(inflateItem(parent, android.R.layout.simple_list_item_1));
            case Tipo.ENTRADA:
            default:
                return new EntradaViewHolder(inflateItem(parent, R.layout.item_guia_entrada));
        }

    }

    @Override
    public
    int getItemCount()
    {
        // One extra row for the header, so an empty adapter still reports 1 and 5 entries report
        // 6.
        return (areItems() ? getItemsSize() : 0) + 1;
    }

    @Override
    public
    void onBindItem(@NonNull GoazViewHolder holder, int position)
    {
        // Any binding failure is printed and swallowed, so one bad entry leaves its row partly
        // bound rather than crashing the list.
        try {
            switch (holder.getItemViewType()) {
                case Tipo.HEADER:
                    ((TextViewHolder) holder).bind(groupDescription);
                    break;
                case Tipo.ENTRADA:
                    ((EntradaViewHolder) holder).bind(getItem(position - 1));
                    break;
                default:
                    super.onBindItem(holder, position);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public
    int getItemViewType(int position)
    {
        // Only position 0 is a header, so every later row is an entry card regardless of its data.
        return position == 0 ? Tipo.HEADER : Tipo.ENTRADA;
    }

    public
    interface Tipo
    {
        int HEADER = 3;
        int ENTRADA = 0;
    }

    public
    class EntradaViewHolder
    extends GoazViewHolder
    implements View.OnClickListener
    {
        /**
         * Field initializers run after super(itemView) returns, so these lookups already see the
         * inflated card.
         */
        private
        TextView reclamo = findViewById(R.id.tv_reclamo);

        private
        TextView nombre = findViewById(R.id.tv_nombre);

        private
        RecyclerView fotos;

        private
        RecyclerView tips;

        private
        Button expandir;


        EntradaViewHolder( View itemView )
        {
            super(itemView);

            nombre.setOnClickListener(this);
            fotos = findViewById(R.id.rv_fotos);
            tips = findViewById(R.id.rv_tips);

            expandir = findViewById(R.id.btn_expandir);
            if (expandir != null) expandir.setOnClickListener(this);

            View navegar = findViewById(R.id.btn_navegar);
            if (navegar != null) navegar.setOnClickListener(this);
        }

        void bindCabecera(Entrada entrada){
            reclamo.setText(entrada.tieneReclamo()? entrada.getReclamo() : getString( R.string.establecer_reclamo ));
            reclamo.setTextColor(getColor(entrada.tieneReclamo()? R.color.texto_activo : R.color.texto_inactivo));

            nombre.setText( entrada.getNombre() );
            // The name only responds to taps when the entry has a place id.
            nombre.setClickable(entrada.tienePlaceId());

        }

        public
        void bind( Entrada entrada )
        {
            bindCabecera(entrada);

            if (entrada.tieneFotos()) {
                setupFotos( entrada );
            } else
                fotos.setVisibility( View.GONE );

            // With no tips and no access info, both the list and its button are hidden. The expand
            // button appears only when there is more than one row to reveal.
            if (! entrada.tieneTips() && ! entrada.tieneInfoAcceso()){
                tips.setVisibility(View.GONE);
                expandir.setVisibility(View.GONE);
            }


            else {
                setupTips( entrada );
                // getCount is the full row total even while collapsed. With 1 tip and no access
                // info it is 1, so the button hides. With 1 tip plus access info it is 2, so the
                // button shows.
                expandir.setVisibility(tips.getAdapter()!=null && ((TipsAdapter)tips.getAdapter()).getCount() > 1 ? View.VISIBLE : View.GONE);
                setupReadMoreText(((TipsAdapter)tips.getAdapter()).isContraido());
            }

        }

        private
        void setupFotos( Entrada entrada )
        {
            try{
                fotos.setVisibility( View.VISIBLE );

                // The strip is configured only on the first bind of this holder. Later binds reuse
                // the adapter and only swap its photos, so decorations and listeners are not
                // stacked.
                if (fotos.getAdapter() == null) {
                    fotos.setHasFixedSize( true );
                    fotos.setLayoutManager( new LinearLayoutManager( fotos.getContext(), RecyclerView.HORIZONTAL, false ));
                    fotos.addItemDecoration( new EspacioItemDecoration(
                            DimensionUtils.convertDpToPixelInt( 1.f, fotos.getContext() ), 0 ) );

                    PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
                    // Snaps the strip to one photo per swipe, like pages.
                    pagerSnapHelper.attachToRecyclerView( fotos );
                    fotos.setAdapter( new PublicFotosAdapter( mFragment, entrada.getFotos(), anchoFotoMultiples, foto -> {
                        // The entry is looked up at click time from the holder's current position,
                        // so it matches whatever entry the recycled card now shows.
                        if (mEntradasListener != null) mEntradasListener.onFotoClick(getItem( getRealAdapterPosition(this) ), foto );
                    } ));

                    // Keeps horizontal swipes inside the photo list instead of the parent list
                    fotos.addOnItemTouchListener( new RecyclerView.SimpleOnItemTouchListener(){

                        private float mLastX = 0;
                        private float mLastY = 0;

                        @Override
                        public
                        boolean onInterceptTouchEvent( @NonNull RecyclerView recyclerView, @NonNull MotionEvent e )
                        {
                            switch(e.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                                    // falls through
                                case MotionEvent.ACTION_MOVE:
                                    // Movement is measured against the last recorded point. With
                                    // deltaX 10 and deltaY 4 the gesture counts as horizontal and
                                    // the parent list is kept out. With deltaX 3 and deltaY 8 the
                                    // parent may take the vertical scroll.
                                    float deltaX = e.getX() - mLastX;
                                    float deltaY = e.getY() - mLastY;
                                    if (Math.abs(deltaX) > 0 && Math.abs(deltaX) > Math.abs(deltaY)) {
                                        recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                                    }
                                    else {
                                        recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                                    }
                                    break;
                                case MotionEvent.ACTION_UP:
                                case MotionEvent.ACTION_CANCEL:
                                    recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                                    return false;
                                default:
                                    return false;
                            }

                            // Only DOWN and MOVE reach here, so the reference point is updated for
                            // those events alone.
                            mLastX = e.getX();
                            mLastY = e.getY();

                            // Never claims the event, so the strip keeps handling its own
                            // scrolling.
                            return false;
                        }
                    } );
                }
                else {
                    ((PublicFotosAdapter) fotos.getAdapter()).update( entrada.getFotos() );
                }
            }
            catch (Exception e ){
                e.printStackTrace();
            }

        }

        private
        void setupTips( Entrada entrada )
        {
            try{
                tips.setVisibility( View.VISIBLE );
                if (tips.getAdapter() == null) {
                    tips.setLayoutManager( new LinearLayoutManager( tips.getContext() ));
                    // The last argument is true when the entry has fewer than two rows. For
                    // example, 1 tip and no access info gives 1 < 2, which is true, while 2 tips
                    // and access info gives 3, which is false.
                    tips.addItemDecoration( new DividerItemDecoration(tips.getContext(), RecyclerView.VERTICAL, DimensionUtils.convertDpToPixelInt(56.f, tips.getContext()), entrada.getNumeroTips() + (entrada.tieneInfoAcceso() ? 1 : 0) < 2 ));
                    // The entry's saved collapsed flag is passed in, so the nested list opens in
                    // the state the user left it.
                    tips.setAdapter( new TipsAdapter( entrada, mEntradasEstado.get(entrada.getId()) ));
                } else {
                    // The divider flag follows this entry's row count, so a reused list gets a new
                    // decoration.
                    tips.removeItemDecorationAt( 0 );
                    tips.addItemDecoration( new DividerItemDecoration(tips.getContext(), RecyclerView.VERTICAL, DimensionUtils.convertDpToPixelInt(56.f, tips.getContext()), entrada.getNumeroTips() + (entrada.tieneInfoAcceso() ? 1 : 0) < 2 ));
                    ((TipsAdapter) tips.getAdapter()).setEntrada( entrada, mEntradasEstado.get(entrada.getId()));
                }
            }
            catch(Exception e ){
                e.printStackTrace();
            }

        }

        private void setupReadMoreText(boolean contraido) {
            // The collapsed state offers "read more" with a down arrow in accent colour. The
            // expanded state offers "read less" with an up arrow in the inactive colour.
            expandir.setText( contraido ? R.string.read_more : R.string.read_less );
            expandir.setCompoundDrawablesWithIntrinsicBounds( contraido ? R.drawable.ic_arrow_drop_down_accent_24dp : R.drawable.ic_arrow_drop_up_black_24dp, 0, 0, 0);
            expandir.setTextColor( ContextCompat.getColor( itemView.getContext(), contraido ? R.color.colorAccent : R.color.texto_inactivo ));
        }

        @Override
        public
        void onClick( View v )
        {
            try{
                switch (v.getId()) {
                    case R.id.tv_nombre:
                        if (mEntradasListener != null) mEntradasListener.onEntradaClick(getItem( getRealAdapterPosition(this) ));
                        break;
                    case R.id.btn_navegar:
                        if (mEntradasListener != null) mEntradasListener.onNavegarClick(getItem( getRealAdapterPosition(this) ));
                        break;

                    case R.id.btn_expandir:
                        // toggle returns the new collapsed flag. It is stored under the entry id
                        // so a rebound card restores it.
                        boolean estado = ((TipsAdapter)tips.getAdapter()).toggle();
                        mEntradasEstado.put(getItem( getRealAdapterPosition(this) ).getId(), estado);
                        setupReadMoreText(estado);
                        // After collapsing, the list scrolls to this card so the shrunken card
                        // stays in view.
                        if (estado) mRecyclerView.smoothScrollToPosition( getAdapterPosition() );
                        break;
                    default:
                        break;
                }
            }
            catch(Exception e){
                e.printStackTrace();
            }

        }

        // The first row is the group header, so item positions are shifted by one
        private
        int getRealAdapterPosition( GoazViewHolder holder )
        {
            return holder.getAdapterPosition() - 1;
        }
    }

    private
    class TextViewHolder
    extends GoazViewHolder
    {
        /**
         * Resolved after super(itemView) returns, as for the entry card fields.
         */
        TextView tv = findViewById(android.R.id.text1);

        TextViewHolder(View itemView)
        {
            super(itemView);
            int padding = DimensionUtils.convertDpToPixelInt(16.f, getContext());


            tv.setPadding(padding, padding, padding, padding);
            itemView.setBackgroundColor(ContextCompat.getColor( getContext(), R.color.white ));

            // setElevation only exists from API 21, so older devices get a flat header.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                itemView.setElevation( DimensionUtils.convertDpToPixel( 2.f, getContext()));
            }

        }

        public
        void bind(String text)
        {
            RecyclerView.LayoutParams params;

            // A null or empty description hides the header. It also gets 0×0 layout params so the
            // hidden row takes no space in the list.
            if (text != null && !text.equals("")) {
                itemView.setVisibility(View.VISIBLE);
                params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                tv.setText(text);
            } else {
                itemView.setVisibility(View.GONE);
                params = new RecyclerView.LayoutParams(0,0);
            }

            // Margins are cleared in both cases so the fresh params add no spacing.
            params.setMargins(0,0,0,0);
            itemView.setLayoutParams(params);
        }
    }

    /**
     * Receives taps from entry cards. Each callback gets the entry shown by the tapped card at the
     * time of the tap.
     */
    public
    interface EntradasListener
    {
        void onEntradaClick(Entrada entrada);
        void onNavegarClick(Entrada entrada);
        void onFotoClick(Entrada entrada, Foto foto);
    }

}
